package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * Registration reply. On success it sends event 1 to the fragment.
 */
class RegisterCallback implements ResponseCallback {
    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int status, String msg) {
        fragment.finishHost();
        fragment.showFormatted(msg);
    }

    @Override
    public void onSuccess(Object obj) {
        fragment.finishHost();

        boolean result = obj != null && (boolean) obj;
        if (result) {
            fragment.showFormatted(R.string.register_successful);
            fragment.handleEvent(1);
        } else {
            fragment.showFormatted(R.string.unknow_error);
        }
    }
}
