/*
 * Handles a page reply for HealthyListFragment. It dismisses the dialog and toasts the message, or
 * an unknown-error text when the result is not a DataPager. Otherwise it keeps the pager and
 * appends its items to the adapter.
 */
package com.pelrevan.module.find.ui.healthy;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

class ListDataCallback implements ResponseCallback {
    final HealthyListFragment listFragment;

    ListDataCallback(final HealthyListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onFailure(int code, String message) {
        listFragment.dismissProgressDialog();
        listFragment.showToastText(message);
    }

    @Override
    public void onSuccess(Object data) {
        listFragment.dismissProgressDialog();
        if (null == data || !(data instanceof DataPager)) {
            listFragment.showToast(R.string.unknow_error);
        } else {
            // The pager is stored first so that LoadMoreScrollListener computes the next page
            // number from this reply.
            listFragment.pageData = (DataPager) data;
            listFragment.adapter.addItems(listFragment.pageData.getList());
        }
    }
}
