package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.mine.ui.activity.MineActivity;

/**
 * Handles the user details request made before the profile screen opens. dismissProgressDialog runs first on
 * both paths.
 */
class MineInfoCallback implements ResponseCallback {
    final MineFragment owner;

    MineInfoCallback(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.dismissProgressDialog();
        owner.showToastText(msg);
        // Unauthorized: ask the user to log in again
        if (code == 401) {
            owner.startActivityForResult(LoginActivity.createIntent(
                    App.getAppContext(), LoginActivity.class, R.string.login), 1);
        }
    }

    @Override
    public void onSuccess(Object data) {
        owner.dismissProgressDialog();
        // Null or false both count as failure and show an unknown error; any non-Boolean value
        // would fail the cast.
        boolean result = data != null && (Boolean) data;
        if (result) {
            owner.startActivityForResult(MineActivity.createIntent(
                    App.getAppContext(), MineActivity.class, R.string.mine_info), 2);
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
