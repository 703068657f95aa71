package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * Handles the reply to a like request for one music item and bumps that row's count only when the
 * server reports success.
 */
class MusicZanCallback implements ResponseCallback {
    final MusicZanListener owner;
    /**
     * Captured at request time; the count is bumped by id, so it reaches this row even if the list
     * order changed.
     */
    final long musicId;

    MusicZanCallback(final MusicZanListener owner, final long musicId) {
        this.owner = owner;
        this.musicId = musicId;
    }

    @Override
    public void onFailure(final int errorNo, final String strMsg) {
        // On failure the count is left as is and only the message is shown.
        owner.fragment.dismissProgressDialog();
        owner.fragment.showToastText(strMsg);
    }

    @Override
    public void onSuccess(final Object data) {
        owner.fragment.dismissProgressDialog();
        // A null reply counts as failure; a non-Boolean reply would throw ClassCastException here.
        boolean success = (data != null && ((Boolean) data).booleanValue());
        if (success) {
            owner.fragment.adapter.incrementItemCountById(musicId);
            owner.fragment.showToast(R.string.zan_successful);
        } else {
            owner.fragment.showToast(R.string.unknow_error);
        }
    }
}
