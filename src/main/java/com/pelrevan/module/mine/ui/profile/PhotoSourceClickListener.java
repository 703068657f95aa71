/*
 * Handles a tap in the photo-source dialog opened from MineInfoFragment's head row, starting the
 * camera or album intent from ImagePicker through the owner fragment so the result returns to its
 * onActivityResult. Taps on any other view do nothing.
 */
package com.pelrevan.module.mine.ui.profile;

import android.content.Intent;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.utils.image.ImagePicker;

class PhotoSourceClickListener implements View.OnClickListener {

    final MineInfoFragment owner;

    PhotoSourceClickListener(MineInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_1_rl: {
                // 设置头像，从拍照得到的相片中选择
                Intent openCameraIntent = ImagePicker.getCameraIntent(App.getAppContext());
                // Request code 1 here and 2 below must match the cases in
                // MineInfoFragment.onActivityResult, which send both on to the crop step.
                owner.startActivityForResult(openCameraIntent, 1);
                break;
            }
            case R.id.menu_2_rl: {
                // 设置头像，从本地照片中选择
                Intent openAlbumIntent = ImagePicker.getAlbumIntent(App.getAppContext());
                owner.startActivityForResult(openAlbumIntent, 2);
                break;
            }
            default:
                break;
        }
    }
}
