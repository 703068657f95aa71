/*
 * Answers item actions from the adapter of PressureFmFragment. An item that is not yet liked sends
 * a like request, and one that is already liked only shows a toast. A loaded image opens the share
 * menu with 11, and a result path is passed to togglePlayback on the fragment.
 */
package com.pelrevan.module.find.ui.pressure;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;

final class PressureZanListener implements ItemActionCallback {
    final PressureFmFragment fragment;

    PressureZanListener(PressureFmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(long id, boolean isZaned) {
        if (!isZaned) {
            // Shows the waiting state; the request callback ends it with dismissProgressDialog on both
            // success and failure.
            fragment.showWaitingDialog();
            // The fragment's title and activity go into the request; the id goes to both the
            // request and the callback.
            CommonRequest request = new CommonRequest(fragment.title, fragment.activity);
            request.requestLike(id, 0, new PressureZanRequestCallback(this, id));
        } else {
            fragment.showToast(R.string.has_zan);
        }
    }

    @Override
    public void onExtraChanged(long id, Object obj) {

    }

    @Override
    public void onImageLoaded(DataItem item, Bitmap bitmap) {
        // The cast requires the host activity to be a BaseActivity.
        ShareMenuDialog.showShareMenu((BaseActivity) fragment.activity, 11, item, bitmap,
                new PressureShareCallback(this));
    }

    @Override
    public void onResult(String filePath) {
        // The path from the adapter is passed on unchanged, and togglePlayback decides whether to
        // play or stop.
        fragment.togglePlayback(filePath);
    }
}
