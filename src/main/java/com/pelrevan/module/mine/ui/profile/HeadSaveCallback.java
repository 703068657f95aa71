/*
 * Finishes the avatar change after the profile save: both paths close the progress dialog first,
 * then a reply of Boolean true stores the URL in the session and reloads the header image with the
 * owner's rounded options, while any other reply or a failure shows a toast.
 */
package com.pelrevan.module.mine.ui.profile;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.net.ResponseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

class HeadSaveCallback implements ResponseCallback {

    final AvatarUploadCallback parent;

    /**
     * URL the upload returned, held until the save confirms it.
     */
    final String avatarUrl;

    HeadSaveCallback(AvatarUploadCallback callback, String url) {
        parent = callback;
        avatarUrl = url;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        parent.owner.dismissProgressDialog();
        parent.owner.showToastText(errorMessage);
    }

    @Override
    public void onSuccess(Object data) {
        parent.owner.dismissProgressDialog();
        if (data != null && true == (Boolean) data) {
            AppConfig.userSession.setHead(avatarUrl);
            ImageLoader.getInstance().displayImage(AppConfig.userSession.getHead(), parent.owner.headImage, parent.owner.headOptions);
        } else {
            parent.owner.showToast(R.string.unknow_error);
        }
    }
}
