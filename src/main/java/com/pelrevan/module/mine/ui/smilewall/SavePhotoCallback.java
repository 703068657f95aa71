/*
 * Final step of the upload chain. After UploadCallback has received the stored path and asked
 * MineApi to add it, this reply closes the dialog. On a true payload it appends a Smile with that
 * path and the current time to the grid adapter. A failure or any other payload shows a toast.
 */
package com.pelrevan.module.mine.ui.smilewall;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.Smile;

class SavePhotoCallback implements ResponseCallback {
    final UploadCallback owner;
    /**
     * The server path from the upload reply is kept here because the add-smile reply carries only
     * a Boolean.
     */
    final String path;

    SavePhotoCallback(UploadCallback callback, String smilePath) {
        owner = callback;
        path = smilePath;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.owner.dismissProgressDialog();
        owner.owner.showToastText(msg);
    }

    @Override
    public void onSuccess(Object object) {
        owner.owner.dismissProgressDialog();
        // null is checked first, so a missing payload goes to the error toast instead of failing
        // on unboxing.
        if (null != object && true == (Boolean) object) {
            Smile smile = new Smile();
            smile.setPic(path);
            smile.setTime(System.currentTimeMillis());
            owner.owner.adapter.addItem(smile);
        } else {
            owner.owner.showToast(R.string.unknow_error);
        }
    }
}
