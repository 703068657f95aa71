/*
 * Finishes a like request started by GameZanListener. The waiting dialog is closed in every
 * outcome. Only a Boolean true result increases the liked item's count in the adapter and shows
 * the success toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

final class GameZanRequestCallback implements ResponseCallback {
    final GameZanListener parent;
    final long itemId;

    GameZanRequestCallback(GameZanListener parent, long itemId) {
        this.parent = parent;
        this.itemId = itemId;
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        parent.fragment.dismissProgressDialog();
        parent.fragment.showToastText(errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        parent.fragment.dismissProgressDialog();
        // A null or false result counts as failure and shows the unknown error toast.
        boolean isSuccessful = (null != result && true == (Boolean) result);
        if (isSuccessful) {
            // itemId is stored at construction because the result is only a flag and does not say
            // which item it belongs to.
            parent.fragment.adapter.incrementItemCountById(itemId);
            parent.fragment.showToast(R.string.zan_successful);
        } else {
            parent.fragment.showToast(R.string.unknow_error);
        }
    }
}
