/*
 * Shows the share result message on the photo fragment, whatever the success flag, reaching it
 * through PhotoItemListener.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.utils.share.ShareCallback;

class PhotoShareCallback implements ShareCallback {
    final PhotoItemListener owner;

    PhotoShareCallback(final PhotoItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean success, final String strMsg) {
        owner.owner.showToastText(strMsg);
    }
}
