/*
 * Turns photo row actions into requests and screens. A like on a row not yet liked opens the
 * waiting state and sends requestLike for that id, answered by PhotoZanCallback, while an already
 * liked row only gets a toast. A loaded image opens the share menu.
 */
package com.pelrevan.module.find.ui.pressure;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;

class PhotoItemListener implements ItemActionCallback {
    final PhotoFragment owner;

    PhotoItemListener(final PhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onExtraChanged(long extraId, Object extra) {

    }

    @Override
    public void onStateChanged(long infoId, boolean hasZan) {
        if (!hasZan) {
            owner.showWaitingDialog();
            new CommonRequest(owner.title, owner.activity).requestLike(infoId, 0, new PhotoZanCallback(this, infoId));
        } else {
            owner.showToast(R.string.has_zan);
        }
    }

    @Override
    public void onImageLoaded(DataItem item, Bitmap bitmap) {
        ShareMenuDialog.showShareMenu((BaseActivity) owner.activity, 9, item, bitmap, new PhotoShareCallback(this));
    }

    @Override
    public void onResult(String path) {
        if (path != null) {
            // A null path is ignored. Otherwise the relative path is joined to a fixed server
            // prefix and passed as the only element of the fullscreen fragment's argument array.
            owner.initFragment(R.string.photo_fullscreen, new String[] { "http://203.0.113.10" + path });
        }
    }

}
