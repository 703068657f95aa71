/*
 * Handles each music page reply. The waiting state closes first. A DataPager reply replaces the
 * fragment's pageInfo, which MusicScrollListener reads to choose the next page, and its items are
 * appended after the earlier pages rather than replacing them. Any other reply shows an error
 * toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

class MusicListCallback implements ResponseCallback {
    final PressureMusicListFragment owner;

    MusicListCallback(final PressureMusicListFragment owner) {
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
            owner.pageInfo = (DataPager)data;
            owner.adapter.addItems(owner.pageInfo.getList());
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
