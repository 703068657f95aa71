/*
 * Handles the response to a magazine page request. The waiting dialog is closed in both outcomes.
 * On success, the DataPager is stored on the fragment so the scroll listener can work out the next
 * page, and its items are appended to the adapter.
 */
package com.pelrevan.module.find.ui.fragment.magazine;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataPager;

class MagazineLoadCallback implements ResponseCallback {
    final MagazineFragment fragment;

    MagazineLoadCallback(MagazineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errcode, String errmsg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        fragment.dismissProgressDialog();
        // A null result or one of any other type is treated as an error, and pageData keeps its
        // previous value.
        if (result != null && result instanceof DataPager) {
            fragment.pageData = (DataPager) result;
            fragment.adapter.addItems(fragment.pageData.getList());
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }

}
