package com.pelrevan.module.find.ui.testing;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class PaperSubmitCallback implements ResponseCallback {
    final PaperFragment fragment;

    PaperSubmitCallback(final PaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object dataResult) {
        fragment.dismissProgressDialog();
        if (null != dataResult) {
            // The result is read as a string array holding the result id first and the result text
            // second.
            String resultId = ((String[]) dataResult)[0];
            String content = ((String[]) dataResult)[1];
            fragment.showResult(resultId, content);
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
