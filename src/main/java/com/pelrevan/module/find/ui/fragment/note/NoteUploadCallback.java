/*
 * Handles the background upload. On success, the uploaded image is shown in the header at once and
 * its address is then saved with setPic, while the waiting dialog stays open for
 * NoteUploadCheckCallback to close. A failure or a null result closes the dialog with an error
 * toast.
 */
package com.pelrevan.module.find.ui.fragment.note;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.find.model.FindTestingAuth;
import com.nostra13.universalimageloader.core.ImageLoader;

class NoteUploadCallback implements ResponseCallback {
    final MineNoteFragment fragment;

    NoteUploadCallback(MineNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        fragment.dismissProgressDialog();
        fragment.showToast(R.string.upload_failed);
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // The result is cast to a String path, which is joined to a fixed server address for
            // display and sent unchanged to setPic.
            String url = (String) result;
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, fragment.headerBackground, fragment.imageOptions);
            new FindTestingAuth(fragment.title,
                    fragment.activity).setPic(url, new NoteUploadCheckCallback(this));
        } else {
            fragment.dismissProgressDialog();
            fragment.showToast(R.string.unknow_error);
        }
    }

}
