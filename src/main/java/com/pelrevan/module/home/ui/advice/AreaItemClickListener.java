/*
 * Applies an area chosen in the area filter popup. The tapped Area's id becomes the fragment's
 * area filter, the list reloads from page 1 with the current range, and the popup closes.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.pelrevan.module.advice.data.Area;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AdviceFragment owner;
    final PopupWindow popup;

    AreaItemClickListener(AdviceFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The long id is narrowed to int to fit selectedArea.
        owner.selectedArea = (int) ((Area) owner.areaFilterAdapter.getItem(position)).getId();
        owner.loadAdvice(owner.selectedArea, owner.selectedRange, 1);
        popup.dismiss();
    }
}
