package com.pelrevan.module.topic.ui.fragment;

import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * Handles the like request from TopicDetailsFragment.
 */
class ZanCallback implements ResponseCallback{

    final TopicDetailsFragment fragment;

    ZanCallback(TopicDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String desc) {
        fragment.dismissProgressDialog();
        fragment.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgressDialog();
        // Only a Boolean true counts as success; the local like count goes up by one and the
        // header shows it.
        if (null != data && (Boolean) data) {
            fragment.topic.setZan(fragment.topic.getZan() + 1);
            ((TextView) fragment.headerView.findViewById(R.id.zan_tv)).setText("" + fragment.topic.getZan());
            fragment.showToast(R.string.zan_successful);
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
