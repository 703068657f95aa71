/*
 * Completes a like request started by HealthyListItemCallback. It dismisses the dialog and, on a
 * true result, raises the count of the row with zanId in the adapter and shows a success toast.
 */
package com.pelrevan.module.find.ui.healthy;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class ZanResponseCallback implements ResponseCallback {

    final long zanId;

    final HealthyListItemCallback listCallback;

    ZanResponseCallback(final HealthyListItemCallback listCallback, final long zanId) {
        this.listCallback = listCallback;
        this.zanId = zanId;
    }

    @Override
    public void onFailure(int code, String message) {
        listCallback.listFragment.dismissProgressDialog();
        listCallback.listFragment.showToastText(message);
    }

    @Override
    public void onSuccess(Object data) {
        listCallback.listFragment.dismissProgressDialog();
        // A null reply counts as false, which shows the unknown-error toast instead.
        boolean zan = null == data ? false : ((Boolean) data).booleanValue();
        if (zan) {
            listCallback.listFragment.adapter.incrementItemCountById(zanId);
            listCallback.listFragment.showToast(R.string.zan_successful);
        } else {
            listCallback.listFragment.showToast(R.string.unknow_error);
        }
    }
}
