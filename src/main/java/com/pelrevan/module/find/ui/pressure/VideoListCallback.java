/*
 * Handles each video page reply. The waiting state closes first. A DataPager reply replaces
 * pageData, which VideoScrollListener uses for the next page number, and its items are appended
 * after the earlier pages. Any other reply shows an error toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

class VideoListCallback implements ResponseCallback {
    final VideoFragment owner;

    VideoListCallback(final VideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(final int errorNo, final String strMsg) {
        owner.dismissProgressDialog();
        owner.showToastText(strMsg);
    }

    @Override
    public void onSuccess(final Object data) {
        owner.dismissProgressDialog();
        if (data != null && data instanceof DataPager) {
            owner.pageData = (DataPager)data;
            owner.adapter.addItems(owner.pageData.getList());
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
