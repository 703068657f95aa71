/*
 * Caches one magazine row's views together with its adapter; getView fills the fields once at
 * inflation and reads the holder back from the row tag after that.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MagazinePhotoHolder
{
    final MagazinePhotoAdapter adapter;
    
    MagazinePhotoHolder(MagazinePhotoAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    View photoLayout;
    
    ImageView photoView;
    
    TextView titleView;
    
    TextView summaryView;
    
    View zanView;
    
    TextView zanCountView;
    
    View shareView;
}
