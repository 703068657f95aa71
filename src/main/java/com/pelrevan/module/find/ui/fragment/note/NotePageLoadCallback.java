/*
 * Handles a note page response: the dialog closes in both outcomes, and a DataPager result becomes
 * pageData, which NoteScrollListener reads, with its items appended to the adapter.
 */
package com.pelrevan.module.find.ui.fragment.note;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

class NotePageLoadCallback implements ResponseCallback {
    final MineNoteFragment fragment;

    NotePageLoadCallback(MineNoteFragment fragment) {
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
        // A null result or another type gives an unknown error toast and keeps the old pageData,
        // so paging continues from the last good page.
        if (result != null && result instanceof DataPager) {
            fragment.pageData = (DataPager) result;
            fragment.adapter.addItems(fragment.pageData.getList());
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }

}
