/*
 * Middle step of the upload chain started by SmileWallFragment.uploadPhoto. A successful upload
 * gives a path string, which is passed to MineApi.addSmile with SavePhotoCallback; that callback
 * closes the waiting dialog. This class closes the dialog itself only on failure or a null path.
 */
package com.pelrevan.module.mine.ui.smilewall;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.MineApi;

class UploadCallback implements ResponseCallback {
    final SmileWallFragment owner;

    UploadCallback(SmileWallFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.dismissProgressDialog();
        owner.showToast(R.string.upload_failed);
    }

    @Override
    public void onSuccess(Object object) {
        if (null != object) {
            String path = (String) object;
            // The dialog opened before the upload stays up across both requests.
            new MineApi(owner.title, owner.activity).addSmile(path, new SavePhotoCallback(this, path));
        } else {
            owner.dismissProgressDialog();
            owner.showToast(R.string.unknow_error);
        }
    }
}
