/*
 * Receives the random item requested by ExamFragment.startRandomQuestion. On success it stores the
 * first element as ServiceSelfFragment.currentItem, starts a ServiceActivity for the random
 * self-help screen with "1", then calls fragment.finish with RESULT_OK. A failure or null result
 * shows a toast instead.
 */
package com.pelrevan.module.service.ui.help;

import android.app.Activity;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.service.ui.activity.ServiceActivity;

import java.util.List;

class RandomExamCallback implements ResponseCallback {
    final ExamFragment fragment;

    RandomExamCallback(ExamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object o) {
        fragment.dismissProgressDialog();
        if (o != null) {
            ServiceSelfFragment.currentItem = (DataItem) ((List) o).get(0);
            // currentItem is set first, so it already holds the item when the new activity starts.
            fragment.startActivity(ServiceActivity.createIntent(fragment.activity, ServiceActivity.class, R.string.self_help_random, "1"));
            fragment.finish(Activity.RESULT_OK);
        } else
            fragment.showToast(R.string.unknow_error);
    }
}
