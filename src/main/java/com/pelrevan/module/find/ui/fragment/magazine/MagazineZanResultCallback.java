/*
 * Finishes a like request for one item: it closes the waiting dialog, and on a true result raises
 * that item's count in the adapter by its id and confirms with a toast.
 */
package com.pelrevan.module.find.ui.fragment.magazine;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class MagazineZanResultCallback implements ResponseCallback {
    /**
     * The item id is captured when the like is sent, because the result is only read as a Boolean
     * and carries no item.
     */
    final long zanId;
    final MagazineZanListener owner;

    MagazineZanResultCallback(MagazineZanListener owner, long zanId) {
        this.owner = owner;
        this.zanId = zanId;
    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        owner.fragment.dismissProgressDialog();
        owner.fragment.showToastText(errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        owner.fragment.dismissProgressDialog();
        // The result is cast to Boolean, so only a Boolean true counts as success, and null counts
        // as failure.
        boolean success = (result != null && true == (Boolean) result);
        if (success) {
            owner.fragment.adapter.incrementItemCountById(zanId);
            owner.fragment.showToast(R.string.zan_successful);
        } else {
            owner.fragment.showToast(R.string.unknow_error);
        }
    }

}
