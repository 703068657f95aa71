/*
 * Handles the random-photo request from the title bar. On success, up to three photos replace the
 * smile slots through showSmiles, and neither the grid nor currentPage changes. Unlike
 * LatestPhotosCallback it does not go on to load a grid page. On failure or a missing payload the
 * dialog closes and a toast is shown.
 */
package com.pelrevan.module.mine.ui.smilewall;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.Smile;
import com.pelrevan.module.mine.model.SmilePager;

import java.util.List;

class LoadRandomPhotosCallback implements ResponseCallback {

    final SmileWallFragment owner;

    LoadRandomPhotosCallback(SmileWallFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.dismissProgressDialog();
        owner.showToastText(msg);
    }

    @Override
    public void onSuccess(Object object) {
        owner.dismissProgressDialog();
        if (null != object && object instanceof SmilePager) {
            List<Smile> smiles = ((SmilePager) object).getList();
            owner.showSmiles(smiles);
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
