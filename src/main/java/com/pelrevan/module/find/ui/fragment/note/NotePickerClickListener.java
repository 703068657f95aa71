/*
 * Starts the camera or album activity chosen in the list dialog, using request codes that
 * MineNoteFragment.onActivityResult routes to cropping or upload.
 */
package com.pelrevan.module.find.ui.fragment.note;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.utils.image.ImagePicker;

class NotePickerClickListener implements View.OnClickListener {
    final NoteBackgroundLongClickListener owner;

    NotePickerClickListener(NoteBackgroundLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The choice is dispatched on the row's view id, and any other id does nothing. The codes
        // must match onActivityResult: code 1 leads to a crop, and code 2 is handled like a crop
        // result.
        switch (view.getId()) {
            case R.id.menu_1_rl:
                this.owner.fragment.startActivityForResult(
                        ImagePicker.getCameraIntent(App.getAppContext()), 1);
                break;
            case R.id.menu_2_rl:
                this.owner.fragment.startActivityForResult(
                        ImagePicker.getAlbumIntent(App.getAppContext()), 2);
                break;

            default:
                break;
        }
    }
}
