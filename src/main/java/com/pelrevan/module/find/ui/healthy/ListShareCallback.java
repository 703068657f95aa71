/*
 * Shows the share result message as a toast on the list fragment, whether or not sharing
 * succeeded.
 */
package com.pelrevan.module.find.ui.healthy;

import com.pelrevan.utils.share.ShareCallback;

class ListShareCallback implements ShareCallback {
    final HealthyListItemCallback listCallback;

    ListShareCallback(final HealthyListItemCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onResult(boolean isOk, String msg) {
        listCallback.listFragment.showToastText(msg);
    }
}
