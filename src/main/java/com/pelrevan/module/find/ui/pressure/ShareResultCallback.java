/*
 * Shows the share menu's result text as a toast, whether or not sharing succeeded.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.utils.share.ShareCallback;

class ShareResultCallback implements ShareCallback {
    final ArticleActionCallback owner;

    ShareResultCallback(ArticleActionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String desc) {
        owner.owner.showToastText(desc);
    }
}
