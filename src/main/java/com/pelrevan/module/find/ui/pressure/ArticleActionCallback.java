/*
 * Relays list item events from ArticleFragment back into that fragment. A non-null result type
 * opens a web page fragment, and an unchecked like toggle sends a like request whose ZanCallback
 * updates the count. A loaded image opens the share menu, and ShareResultCallback reports the
 * result. Every action uses the owner's title, activity, dialogs and toasts.
 */
package com.pelrevan.module.find.ui.pressure;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;

class ArticleActionCallback implements ItemActionCallback {
    final ArticleFragment owner;

    ArticleActionCallback(ArticleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String type) {
        // A null type is ignored; otherwise three strings go to initFragment under
        // R.string.web_page: the localized article label, "data" and the type.
        if (null != type) {
            String[] arr = new String[3];
            arr[0] = owner.getString(R.string.article);
            arr[1] = "data";
            arr[2] = type;
            owner.initFragment(R.string.web_page, arr);
        }
    }

    @Override
    public void onStateChanged(long itemId, boolean isCheck) {
        // isCheck true means the item is already liked, so only a toast is shown; false sends the
        // like request and keeps the item id in ZanCallback.
        if (!isCheck) {
            owner.showWaitingDialog();
            CommonRequest model = new CommonRequest(owner.title, owner.activity);
            model.requestLike(itemId, 0, new ZanCallback(this, itemId));
            return;
        }
        owner.showToast(R.string.has_zan);
    }

    @Override
    public void onExtraChanged(long itemId, Object data) {
    }

    @Override
    public void onImageLoaded(DataItem dataItem, Bitmap bitmap) {
        // The owner's activity is cast, so it must be a BaseActivity.
        ShareMenuDialog.showShareMenu((BaseActivity) owner.activity,
                10, dataItem, bitmap,
                new ShareResultCallback(this));
    }
}
