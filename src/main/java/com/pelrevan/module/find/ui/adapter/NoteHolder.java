/*
 * Caches the date, mood and divider views of one note row together with its adapter, filled once
 * at inflation.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NoteHolder
{
    final NoteAdapter adapter;
    
    NoteHolder(NoteAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    TextView dayView;
    
    TextView monthView;
    
    ImageView moodView;
    
    TextView moodTextView;
    
    View dividerView;
}
