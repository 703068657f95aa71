/*
 * Shows the saved header background once its address arrives, by prefixing the result with a fixed
 * server address and using the fragment's image options. Failures are ignored, which leaves the
 * header background as it was.
 */
package com.pelrevan.module.find.ui.fragment.note;

import com.pelrevan.frame.net.ResponseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

class NoteImageLoadCallback implements ResponseCallback {
    final MineNoteFragment fragment;

    NoteImageLoadCallback(MineNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        // do notting
    }

    @Override
    public void onSuccess(Object result) {
        // This also closes the waiting dialog opened by loadPage, since both requests start from
        // initListeners.
        fragment.dismissProgressDialog();
        if (result != null) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + result, fragment.headerBackground, fragment.imageOptions);
        }
    }

}
