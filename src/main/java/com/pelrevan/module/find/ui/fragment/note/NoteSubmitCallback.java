/*
 * Completes a note submission: the waiting dialog closes in both outcomes, a failure shows the
 * server's message, and any non-null result counts as success and returns to the note list.
 */
package com.pelrevan.module.find.ui.fragment.note;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class NoteSubmitCallback implements ResponseCallback {
    final NoteSubmitFragment fragment;

    NoteSubmitCallback(NoteSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        fragment.dismissProgressDialog();
        if (result != null) {
            // Set before leaving, so MineNoteFragment.showFragment sees the flag when it is shown
            // again.
            MineNoteFragment.needRefresh = true;
            fragment.popFragments(1);
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }

}
