/*
 * Handles the answer to a page request for PressureFmFragment. It closes the waiting dialog,
 * stores a DataPager result as musicData and appends its items to the adapter. Any other result
 * shows the unknown error toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

final class PressureListCallback implements ResponseCallback {
    final PressureFmFragment fragment;

    PressureListCallback(PressureFmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        fragment.dismissProgressDialog();
        if (null == result || !(result instanceof DataPager)) {
            fragment.showToast(R.string.unknow_error);
            return;
        }
        // musicData is what PressureScrollListener reads to decide whether another page exists.
        fragment.musicData = (DataPager) result;
        fragment.adapter.addItems(fragment.musicData.getList());
    }
}
