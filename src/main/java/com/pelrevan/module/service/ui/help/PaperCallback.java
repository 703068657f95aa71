/*
 * Handles the exam-list response for AudioFragment and dismisses the waiting dialog either way. On
 * a non-null success it stores the list in the static AudioFragment.paperList, then opens the
 * test-paper fragment with the item id, null and "1". A failure or null shows a toast.
 */
package com.pelrevan.module.service.ui.help;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

import java.util.List;

class PaperCallback implements ResponseCallback {
    final SubmitClickListener listener;

    PaperCallback(SubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String msg) {
        listener.audioFragment.dismissProgressDialog();
        listener.audioFragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object o) {
        listener.audioFragment.dismissProgressDialog();
        if (o != null) {
            // Stored before initFragment so the list is in place when the new fragment is created.
            AudioFragment.paperList = (List) o;
            listener.audioFragment.initFragment(R.string.test_paper, listener.audioFragment.itemId, null, "1");
        } else
            listener.audioFragment.showToast(R.string.unknow_error);
    }
}
