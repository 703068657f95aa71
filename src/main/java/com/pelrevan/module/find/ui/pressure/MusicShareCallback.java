/*
 * Shows the share result message on the music fragment, reached through the MusicZanListener,
 * whether or not sharing succeeded.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.utils.share.ShareCallback;

class MusicShareCallback implements ShareCallback {
    final MusicZanListener owner;

    MusicShareCallback(final MusicZanListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean success, final String strMsg) {
        owner.fragment.showToastText(strMsg);
    }
}
