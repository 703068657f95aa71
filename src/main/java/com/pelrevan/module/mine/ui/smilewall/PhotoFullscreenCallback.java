/*
 * Receives item actions from the grid adapter. Only onResult does anything: it opens the
 * fullscreen photo fragment. It reaches SmileWallFragment through LayoutListener's owner.
 */
package com.pelrevan.module.mine.ui.smilewall;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;

class PhotoFullscreenCallback implements ItemActionCallback {
    final LayoutListener owner;

    PhotoFullscreenCallback(LayoutListener listener) {
        owner = listener;
    }

    @Override
    public void onExtraChanged(long pos, Object extra) {

    }

    @Override
    public void onStateChanged(long pos, boolean state) {

    }

    @Override
    public void onImageLoaded(DataItem item, Bitmap bitmap) {

    }

    @Override
    public void onResult(String result) {
        // result is used as a server-relative picture path and prefixed with the same server base
        // that SmileWallFragment uses for the three slots.
        owner.owner.initFragment(R.string.photo_fullscreen, "http://203.0.113.10" + result);
    }
}
