/*
 * Handles a like reply for one photo. The waiting state closes in both outcomes. Only a non-null
 * reply equal to true bumps the count of the row with photoId and shows the success toast; false
 * or null shows an error toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class PhotoZanCallback implements ResponseCallback {
    final PhotoItemListener owner;
    final long photoId;

    PhotoZanCallback(final PhotoItemListener owner, final long photoId) {
        this.owner = owner;
        this.photoId = photoId;
    }

    @Override
    public void onFailure(final int errorNo, final String strMsg) {
        owner.owner.dismissProgressDialog();
        owner.owner.showToastText(strMsg);
    }

    @Override
    public void onSuccess(final Object data) {
        owner.owner.dismissProgressDialog();
        boolean success = (data != null && ((Boolean) data).booleanValue());
        if (success) {
            owner.owner.adapter.incrementItemCountById(photoId);
            owner.owner.showToast(R.string.zan_successful);
        } else {
            owner.owner.showToast(R.string.unknow_error);
        }
    }
}
