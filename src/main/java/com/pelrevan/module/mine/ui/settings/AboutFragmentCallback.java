/*
 * Receives the getAbout reply for AboutFragment. A failure shows the server message as a toast,
 * success puts the text into the fragment's aboutTv, and a null success payload shows the generic
 * error string.
 */
package com.pelrevan.module.mine.ui.settings;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class AboutFragmentCallback implements ResponseCallback {
    final AboutFragment owner;

    AboutFragmentCallback(AboutFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.showToastText(msg);
    }

    @Override
    public void onSuccess(Object object) {
        if (null != object) {
            // The payload is treated as the about text and cast to String.
            owner.aboutTv.setText((String) object);
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
