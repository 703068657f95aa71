/*
 * Handles the reply to the avatar file upload started by MineInfoFragment.uploadAvatar. A non-null
 * result is cast to the uploaded head URL and sent back as a profile update holding only that
 * head, with HeadSaveCallback finishing the chain; a failure or an empty result closes the
 * progress dialog and shows a toast.
 */
package com.pelrevan.module.mine.ui.profile;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.login.data.LoginUser;
import com.pelrevan.module.mine.model.MineApi;

class AvatarUploadCallback implements ResponseCallback {

    final MineInfoFragment owner;

    AvatarUploadCallback(MineInfoFragment mineInfoFragment) {
        owner = mineInfoFragment;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        owner.dismissProgressDialog();
        owner.showToast(R.string.upload_failed);
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            String headUrl = (String) data;
            LoginUser user = new LoginUser();
            user.setHead(headUrl);
            // The progress dialog is left open here on purpose; HeadSaveCallback closes it once
            // this save replies.
            new MineApi(owner.title, owner.activity).setUserDetails(user, new HeadSaveCallback(this, headUrl));
        } else {
            owner.dismissProgressDialog();
            owner.showToast(R.string.unknow_error);
        }
    }
}
