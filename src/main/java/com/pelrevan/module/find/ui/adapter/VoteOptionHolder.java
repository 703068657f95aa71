/*
 * Caches the option text and check icon views of one vote row together with its adapter.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class VoteOptionHolder
{
    final VoteOptionAdapter adapter;
    
    VoteOptionHolder(VoteOptionAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    TextView textView;
    
    View iconView;
}
