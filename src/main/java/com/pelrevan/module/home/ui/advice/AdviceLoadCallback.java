/*
 * Receives one page of advice results requested by AdviceFragment and feeds it into guiderAdapter.
 * The mode decides whether the page starts a fresh list or extends the current one.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.advice.data.UnitPager;

class AdviceLoadCallback implements ResponseCallback {
    final AdviceFragment owner;
    /**
     * Fixed at construction and read only in onSuccess.
     */
    final int mode;

    AdviceLoadCallback(AdviceFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failure only shows the server message. adviceData and the list keep their previous
        // contents.
        owner.showToastText(msg);
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null && data instanceof UnitPager) {
            // The pager is kept on the fragment so AdviceScrollListener can read its current and
            // total page counts when deciding whether to load more.
            owner.adviceData = (UnitPager) data;
            // Mode 1 replaces the list, any other mode appends the page
            if (mode == 1){
                owner.guiderAdapter.setItems(owner.adviceData.getList());
            }else {
                owner.guiderAdapter.addItems(owner.adviceData.getList());
            }
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
