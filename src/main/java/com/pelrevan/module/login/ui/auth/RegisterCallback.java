/*
 * Handles the registration reply from RegisterFragment. It dismisses the waiting dialog on every
 * path, and on a true result shows register_successful and pops one fragment. A failure shows the
 * server message, while null or false show unknow_error.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class RegisterCallback implements ResponseCallback {
    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int status, String msg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object obj) {
        fragment.dismissProgressDialog();

        boolean result = obj != null && (boolean) obj;
        if (result) {
            fragment.showToast(R.string.register_successful);
            fragment.popFragments(1);
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
