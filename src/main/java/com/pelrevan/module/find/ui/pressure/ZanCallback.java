/*
 * Handles the like request sent by ArticleActionCallback; owner.owner is the ArticleFragment, and
 * articleId is the liked item.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;

class ZanCallback implements com.pelrevan.frame.net.ResponseCallback {
    final ArticleActionCallback owner;
    final long articleId;

    ZanCallback(ArticleActionCallback owner, long articleId) {
        this.owner = owner;
        this.articleId = articleId;
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        owner.owner.dismissProgressDialog();
        owner.owner.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        owner.owner.dismissProgressDialog();
        // Success requires a non-null Boolean true; null or false leads to the error toast below.
        boolean success = (null == data || false == (boolean) data) ? false : true;
        if (success) { // 成功
            // The adapter count is raised only after the server confirms, keyed by the id saved
            // when the request was made.
            owner.owner.adapter.incrementItemCountById(articleId);
            owner.owner.showToast(R.string.zan_successful);
            return;
        }
        owner.owner.showToast(R.string.unknow_error);
    }
}
