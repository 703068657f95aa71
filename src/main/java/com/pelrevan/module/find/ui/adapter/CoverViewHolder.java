/*
 * Holds one row's view references together with its adapter; the fields are looked up once when
 * the row is inflated and read back from the view tag on later binds.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CoverViewHolder
{
    final PressurePhotoAdapter adapter;
    
    CoverViewHolder(PressurePhotoAdapter adapter)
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
