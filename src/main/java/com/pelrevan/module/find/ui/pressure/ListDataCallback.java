/*
 * Receives one page of articles for ArticleFragment and closes the waiting dialog. It stores the
 * DataPager in pageData, which ListScrollListener reads to decide whether another page exists.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.frame.net.ResponseCallback;

class ListDataCallback implements ResponseCallback {
    final ArticleFragment owner;

    ListDataCallback(ArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        owner.dismissProgressDialog();
        owner.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        owner.dismissProgressDialog();
        if (null == data || ! (data instanceof DataPager)) {
            owner.showToast(R.string.unknow_error);
            return;
        }
        // Each page replaces pageData, so it describes the most recently loaded page; its list is
        // handed to adapter.addItems.
        owner.pageData = (DataPager) data;
        owner.adapter.addItems(owner.pageData.getList());
    }
}
