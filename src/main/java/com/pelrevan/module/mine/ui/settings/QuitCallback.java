/*
 * Handles the logout reply for the request started by QuitClickListener, reaching SettingsFragment
 * through owner.owner. Only a non-null true payload counts as success. Then the local session is
 * logged out, the quit row hidden, a success toast shown and the screen finished with RESULT_OK.
 * Any other payload shows the generic error.
 */
package com.pelrevan.module.mine.ui.settings;

import android.app.Activity;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.net.ResponseCallback;

class QuitCallback implements ResponseCallback {
    final QuitClickListener owner;

    QuitCallback(QuitClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onFailure(int code, String msg) {
        // dismissProgressDialog is called first in both outcomes, so progress ends whatever the result.
        owner.owner.dismissProgressDialog();
        owner.owner.showToastText(msg);
    }

    @Override
    public void onSuccess(Object object) {
        owner.owner.dismissProgressDialog();
        // null is checked first, so a missing payload goes to the error branch instead of failing
        // on unboxing.
        if (null != object && true == (Boolean) object) {
            AppConfig.userSession.logout();
            // Hiding quit_tv mirrors initViews, which shows the row only while a user is logged
            // in.
            owner.owner.rootView.findViewById(R.id.quit_tv).setVisibility(View.GONE);
            owner.owner.showToast(R.string.quit_successful);
            owner.owner.finish(Activity.RESULT_OK);
        } else {
            owner.owner.showToast(R.string.unknow_error);
        }
    }
}
