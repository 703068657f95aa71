/*
 * Answers item actions from the game list adapter. Liking an item that is not yet liked sends a
 * like request through CommonRequest, and an item that is already liked only gets a toast, so no
 * second request is sent. A loaded image opens the share menu, and a result URL opens a web page.
 */
package com.pelrevan.module.find.ui.pressure;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;

final class GameZanListener implements ItemActionCallback {
    final PressureGameFragment fragment;

    GameZanListener(PressureGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(long id, boolean isZaned) {
        if (!isZaned) {
            // The waiting state started here is ended by dismissProgressDialog in GameZanRequestCallback.
            fragment.showWaitingDialog();
            // The fragment's title, which onAttach sets from its class name, is the request's
            // first argument.
            CommonRequest request = new CommonRequest(fragment.title, fragment.activity);
            // The id is passed both to the request and to the callback, which needs it to update
            // the right row.
            request.requestLike(id, 0, new GameZanRequestCallback(this, id));
        } else {
            fragment.showToast(R.string.has_zan);
        }
    }

    @Override
    public void onExtraChanged(long id, Object obj) {

    }

    @Override
    public void onImageLoaded(DataItem item, Bitmap bitmap) {
        // The cast requires the host activity to be a BaseActivity; 13 is the same value that
        // loadPage passes to requestPager.
        ShareMenuDialog.showShareMenu((BaseActivity) fragment.activity, 13, item, bitmap,
                new GameShareCallback(this));
    }

    @Override
    public void onResult(String url) {
        // openWebPage ignores an empty url.
        fragment.openWebPage(url);
    }
}
