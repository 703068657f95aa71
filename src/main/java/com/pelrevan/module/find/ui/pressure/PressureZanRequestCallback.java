/*
 * Finishes a like request started by PressureZanListener. The waiting dialog is closed in every
 * outcome. Only a Boolean true result increases the item's count in the adapter by its id and
 * shows the success toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

final class PressureZanRequestCallback implements ResponseCallback {
    final PressureZanListener parent;
    final long itemId;

    PressureZanRequestCallback(PressureZanListener parent, long itemId) {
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
            // itemId comes from construction because the result is only a flag and does not say
            // which item was liked.
            parent.fragment.adapter.incrementItemCountById(itemId);
            parent.fragment.showToast(R.string.zan_successful);
        } else {
            parent.fragment.showToast(R.string.unknow_error);
        }
    }
}
