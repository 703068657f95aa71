/*
 * Shows the share result message on the video fragment, whatever the success flag, reaching it
 * through VideoItemListener.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.utils.share.ShareCallback;

class VideoShareCallback implements ShareCallback {
    final VideoItemListener owner;

    VideoShareCallback(final VideoItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean success, final String strMsg) {
        owner.owner.showToastText(strMsg);
    }
}
