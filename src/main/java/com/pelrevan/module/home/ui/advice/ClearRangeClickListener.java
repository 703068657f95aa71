/*
 * Clears the range filter from the popup. selectedRange goes back to -1, the list reloads from
 * page 1 keeping the current area, and the popup is dismissed.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;
import android.widget.PopupWindow;

class ClearRangeClickListener implements View.OnClickListener {
    final AdviceFragment owner;
    final PopupWindow popup;

    ClearRangeClickListener(AdviceFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        owner.selectedRange = -1;
        owner.loadAdvice(owner.selectedArea, -1, 1);
        popup.dismiss();
    }
}
