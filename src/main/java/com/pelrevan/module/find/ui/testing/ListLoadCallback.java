/*
 * Receives one page of test groups requested by TestingListFragment.loadPage and appends it to the
 * list's adapter.
 */
package com.pelrevan.module.find.ui.testing;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.find.model.TestingGroupList;

class ListLoadCallback implements ResponseCallback {
    final TestingListFragment fragment;

    ListLoadCallback(TestingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object dataResult) {
        fragment.dismissProgressDialog();
        if (null != dataResult && dataResult instanceof TestingGroupList) {
            // Each page replaces pageResult, so its current and total page numbers describe the
            // latest page loaded; ListScrollListener reads them to decide whether to ask for more.
            fragment.pageResult = (TestingGroupList) dataResult;
            fragment.adapter.addItems(fragment.pageResult.getList());
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
