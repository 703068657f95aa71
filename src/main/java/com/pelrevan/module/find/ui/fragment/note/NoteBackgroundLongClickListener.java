/*
 * Handles a long press on the note header background by offering a two-item list, camera first and
 * then album; NotePickerClickListener turns the choice into an activity request.
 */
package com.pelrevan.module.find.ui.fragment.note;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.ListDialog;

class NoteBackgroundLongClickListener implements View.OnLongClickListener {
    final MineNoteFragment fragment;

    NoteBackgroundLongClickListener(MineNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        String[] items = new String[]{
                this.fragment.getString(R.string.from_camera),
                this.fragment.getString(R.string.from_album)};
        ListDialog.show(this.fragment.activity, items, new NotePickerClickListener(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
