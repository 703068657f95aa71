/*
 * Caches the five bound views of one photo row together with its adapter, read back from the row
 * tag on reuse.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PhotoListHolder
{
    final PhotoListAdapter adapter;
    
    PhotoListHolder(PhotoListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    TextView titleView;
    
    ImageView photoView;
    
    View zanView;
    
    TextView zanCountView;
    
    View shareView;
}
