/*
 * Ends the background change by closing the waiting dialog that NoteUploadCallback left open. A
 * null or false result shows an error toast, while success stays silent because the image is
 * already on screen.
 */
package com.pelrevan.module.find.ui.fragment.note;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class NoteUploadCheckCallback implements ResponseCallback {
    final NoteUploadCallback owner;

    NoteUploadCheckCallback(NoteUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        owner.fragment.dismissProgressDialog();
        owner.fragment.showToastText(errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        owner.fragment.dismissProgressDialog();
        if (result == null || !((Boolean) result)) {
            owner.fragment.showToast(R.string.unknow_error);
        }
    }

}
