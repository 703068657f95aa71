/*
 * Click listener that leaves the photo page by calling the fragment's popFragments(1) on every
 * tap.
 */
package com.pelrevan.module.common.ui.fragment;

import android.view.View;

class PhotoClickListener implements View.OnClickListener{
    final PhotoFragment fragment;
    PhotoClickListener(PhotoFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.popFragments(1);
    }
}
