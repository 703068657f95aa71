/*
 * Receives one page of a topic's comments for TopicDetailsFragment and closes the progress dialog
 * on both paths.
 */
package com.pelrevan.module.topic.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.topic.model.CommentPager;

class CommentListCallback implements ResponseCallback{

    final TopicDetailsFragment fragment;

    CommentListCallback(TopicDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String desc) {
        fragment.dismissProgressDialog();
        fragment.showToastText(desc);
    }

    @Override
    public void onSuccess(Object pager) {
        fragment.dismissProgressDialog();
        // A null reply, or any type other than CommentPager, is treated as an unknown error.
        if (null == pager
                || !(pager instanceof CommentPager)) {
            fragment.showToast(R.string.unknow_error);
        } else {
            // DetailsScrollListener reads the stored page to ask for the next one. The items are
            // appended, so pages add up in the adapter.
            fragment.page = (CommentPager) pager;
            fragment.adapter.addItems(fragment.page.getList());
        }
    }
}
