/*
 * Applies a range chosen in the range filter popup. The TutorType at the tapped position gives the
 * new selectedRange, the list reloads from page 1 with the current area, and the popup closes.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.pelrevan.module.advice.data.TutorType;

class RangeItemClickListener implements AdapterView.OnItemClickListener {
    final AdviceFragment owner;
    final PopupWindow popup;

    RangeItemClickListener(AdviceFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.selectedRange = (int) ((TutorType) owner.rangeFilterAdapter.getItem(position)).getId();
        owner.loadAdvice(owner.selectedArea, owner.selectedRange, 1);
        popup.dismiss();
    }
}
