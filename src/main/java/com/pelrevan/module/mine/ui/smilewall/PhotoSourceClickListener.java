/*
 * Handles the choice made in the photo-source list dialog. The camera row creates an empty
 * MediaStore image entry and stores its Uri in the fragment's photoUri. It then starts the camera
 * with request code 1 and asks it to write the picture to that entry. The album row starts the
 * picker with request code 2, and SmileWallFragment.onActivityResult receives both results.
 */
package com.pelrevan.module.mine.ui.smilewall;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.utils.image.ImagePicker;

class PhotoSourceClickListener implements View.OnClickListener {
    final SmileWallFragment owner;

    PhotoSourceClickListener(SmileWallFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_1_rl:
                Intent camera = ImagePicker.getCameraIntent(App.getAppContext());
                ContentValues values = new ContentValues();
                // The current time in milliseconds becomes the new entry's title, so entries made
                // at different milliseconds get different titles.
                values.put(MediaStore.Images.Media.TITLE, String.valueOf(System.currentTimeMillis()));
                // The Uri is kept on the fragment because the camera may return no data Uri, in
                // which case onActivityResult falls back to photoUri.
                owner.photoUri = App.getAppContext().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                );
                camera.putExtra(MediaStore.EXTRA_OUTPUT, owner.photoUri);
                owner.startActivityForResult(camera, 1);
                break;
            case R.id.menu_2_rl:
                Intent album = ImagePicker.getAlbumIntent(App.getAppContext());
                owner.startActivityForResult(album, 2);
                break;
        }
    }
}
