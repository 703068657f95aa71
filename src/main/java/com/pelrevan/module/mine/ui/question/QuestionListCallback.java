/*
 * Receives one page of questions for MineQuestionFragment, closes its waiting dialog, and either
 * stores the pager and appends its items or shows a toast.
 */
package com.pelrevan.module.mine.ui.question;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

class QuestionListCallback implements ResponseCallback {

    final MineQuestionFragment fragment;

    QuestionListCallback(MineQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        fragment.dismissProgressDialog();
        fragment.showToastText(message);
    }

    @Override
    public void onSuccess(Object response) {
        fragment.dismissProgressDialog();
        // pageData is replaced on each page, so its current page drives the next load-more
        // request; a failed or bad reply leaves the previous pager in place.
        if (response != null && response instanceof DataPager) {
            fragment.pageData = (DataPager) response;
            fragment.adapter.addItems(fragment.pageData.getList());
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
