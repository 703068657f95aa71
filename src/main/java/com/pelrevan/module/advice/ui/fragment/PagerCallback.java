/*
 * Receives InfoFragment's question pages. Both outcomes dismiss the progress dialog; a DataPager
 * result becomes the fragment's pager and its items are appended to the adapter, while any other
 * result shows a generic error toast.
 */
package com.pelrevan.module.advice.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

class PagerCallback implements ResponseCallback {
    final InfoFragment fragment;

    PagerCallback(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorCode, String tipNormal) {
        fragment.dismissProgressDialog();
        fragment.showToastText(tipNormal);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgressDialog();

        if (data != null && data instanceof DataPager) {
            fragment.pager = (DataPager) data;
            fragment.adapter.addItems(fragment.pager.getList());
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
