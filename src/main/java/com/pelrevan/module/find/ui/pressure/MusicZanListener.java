/*
 * Answers item actions from the music list adapter of PressureMusicListFragment. An item that is
 * not yet liked sends a like request, and one that is already liked only shows a toast. A loaded
 * image opens the share menu, and a result path goes to playMusic.
 */
package com.pelrevan.module.find.ui.pressure;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;

final class MusicZanListener implements ItemActionCallback {
    final PressureMusicListFragment fragment;

    MusicZanListener(PressureMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(long id, boolean isZaned) {
        if (!isZaned) {
            fragment.showWaitingDialog();
            CommonRequest request = new CommonRequest(fragment.title, fragment.activity);
            // The id goes both into the request and into the callback, so the callback knows which
            // item the answer is for.
            request.requestLike(id, 0, new MusicZanCallback(this, id));
        } else {
            fragment.showToast(R.string.has_zan);
        }
    }

    @Override
    public void onExtraChanged(long id, Object obj) {

    }

    @Override
    public void onImageLoaded(DataItem item, Bitmap bitmap) {
        // The cast requires the host activity to be a BaseActivity; 12 is the same value the music
        // fragment's loadPage passes to requestPager.
        ShareMenuDialog.showShareMenu((BaseActivity) fragment.activity, 12, item, bitmap,
                new MusicShareCallback(this));
    }

    @Override
    public void onResult(String audioPath) {
        // playMusic toggles: the path of the selected item stops playback, and any other path is
        // downloaded and played.
        fragment.playMusic(audioPath);
    }
}
