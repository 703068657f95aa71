/*
 * Appends one page of latest photos to the grid. On success the reply becomes currentPage, which
 * GridScrollListener reads to choose the next page, and its list is added to the adapter built by
 * LayoutListener.
 */
package com.pelrevan.module.mine.ui.smilewall;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.SmilePager;

class LoadPhotoPageCallback implements ResponseCallback {
    final SmileWallFragment owner;

    LoadPhotoPageCallback(SmileWallFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.dismissProgressDialog();
        owner.showToastText(msg);
    }

    @Override
    public void onSuccess(Object object) {
        owner.dismissProgressDialog();
        if (null != object && object instanceof SmilePager) {
            owner.currentPage = (SmilePager) object;
            // adapter is set only in LayoutListener, so this step relies on the grid having been
            // laid out before the page arrives.
            owner.adapter.addItems(owner.currentPage.getList());
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
