/*
 * Caches the ImageView of one grid cell in its view tag, with a link back to the owning adapter.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.widget.ImageView;

final class PhotoHolder {
    final PhotoGridAdapter adapter;
    ImageView imageView;

    PhotoHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
