/*
 * Caches one guider row's views, including the ask view held as a plain View, so GuiderAdapter
 * sets them without lookups.
 */
package com.pelrevan.module.advice.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能描述:视图Holder
 */
final class GuiderViewHolder {

    final GuiderAdapter adapter;
    ImageView headView;
    TextView nameView;
    TextView jobView;
    TextView directionView;
    View askView;

    GuiderViewHolder(GuiderAdapter adapter) {
        this.adapter = adapter;
    }
}
