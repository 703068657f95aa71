/*
 * Turns video row actions into requests. A like on a row not yet liked opens the waiting state and
 * sends requestLike for that id, answered by VideoZanCallback, while an already liked row only
 * gets a toast. A loaded image opens the share menu with 14, the value VideoFragment passes to
 * requestPager. A tapped path goes to downloadVideo.
 */
package com.pelrevan.module.find.ui.pressure;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;

class VideoItemListener implements ItemActionCallback {
    final VideoFragment owner;

    VideoItemListener(final VideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onExtraChanged(long extraId, Object extra) {

    }

    @Override
    public void onStateChanged(long infoId, boolean hasZan) {
        if (!hasZan) {
            owner.showWaitingDialog();
            new CommonRequest(owner.title, owner.activity).requestLike(infoId, 0, new VideoZanCallback(this, infoId));
        } else {
            owner.showToast(R.string.has_zan);
        }
    }

    @Override
    public void onImageLoaded(DataItem item, Bitmap bitmap) {
        ShareMenuDialog.showShareMenu((BaseActivity) owner.activity, 14, item, bitmap, new VideoShareCallback(this));
    }

    @Override
    public void onResult(String path) {
        owner.downloadVideo(path);
    }

}
