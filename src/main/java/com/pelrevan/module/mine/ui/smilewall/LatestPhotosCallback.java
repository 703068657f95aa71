/*
 * Handles the first request for three random photos, made in SmileWallFragment.initListeners. On
 * success it fills the three smile slots and then starts loading page 1 of the latest grid. The
 * first grid page is therefore requested only after this reply succeeds. A failure or a payload
 * that is not a SmilePager closes the dialog and shows a toast.
 */
package com.pelrevan.module.mine.ui.smilewall;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.Smile;
import com.pelrevan.module.mine.model.SmilePager;

import java.util.List;

class LatestPhotosCallback implements ResponseCallback {
    final SmileWallFragment owner;

    LatestPhotosCallback(SmileWallFragment fragment) {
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
            // loadPage opens the waiting dialog again just after it was dismissed above.
            owner.loadPage(1);
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
