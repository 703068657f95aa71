/*
 * Receives the questions fetched by PaperFragment when it has fewer than three arguments, sets the
 * header title and hands them to addQuestions.
 */
package com.pelrevan.module.find.ui.testing;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

import java.util.List;

class PaperLoadCallback implements ResponseCallback {
    final PaperFragment fragment;

    PaperLoadCallback(PaperFragment paperFragment) {
        this.fragment = paperFragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object dataResult) {
        fragment.dismissProgressDialog();
        if (null != dataResult && dataResult instanceof List) {
            // args[1] is the title sent along by the list screen; with only an id the title is
            // cleared to null.
            fragment.titleView.setText(fragment.args.length > 1 ? fragment.args[1] : null);
            fragment.addQuestions((List) dataResult);
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
