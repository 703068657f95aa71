/*
 * Handles the answer to a game page request. The waiting dialog is closed in every case. A
 * DataPager result is stored as the fragment's pageInfo and its items are appended to the adapter,
 * and any other result shows the unknown error toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

final class GameListCallback implements ResponseCallback {
    final PressureGameFragment fragment;

    GameListCallback(PressureGameFragment fragment) {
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
        // pageInfo has to be updated here because GameScrollListener reads its current and total
        // page numbers to pick the next page.
        fragment.pageInfo = (DataPager) result;
        fragment.adapter.addItems(fragment.pageInfo.getList());
    }
}
