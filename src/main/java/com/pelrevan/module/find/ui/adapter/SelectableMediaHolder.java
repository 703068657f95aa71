/*
 * Caches the six bound views of one selectable media row together with its adapter, filled once
 * when the row is inflated.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SelectableMediaHolder
{
    final SelectableMediaAdapter adapter;
    
    SelectableMediaHolder(SelectableMediaAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    TextView titleView;
    
    ImageView coverView;
    
    View playView;
    
    View zanView;
    
    TextView zanCountView;
    
    View shareView;
}
