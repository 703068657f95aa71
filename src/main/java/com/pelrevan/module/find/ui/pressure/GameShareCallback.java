/*
 * Shows the description from the share menu as a toast on the game fragment, whether sharing
 * succeeded or not.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.utils.share.ShareCallback;

final class GameShareCallback implements ShareCallback {
    final GameZanListener parent;

    GameShareCallback(GameZanListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean isSuccessful, String desc) {
        parent.fragment.showToastText(desc);
    }
}
