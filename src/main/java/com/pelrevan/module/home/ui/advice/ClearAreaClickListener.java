/*
 * Clears the area filter from the popup. selectedArea goes back to -1, the list reloads from page
 * 1 with the current range, and the popup is dismissed.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;
import android.widget.PopupWindow;

class ClearAreaClickListener implements View.OnClickListener {
    final AdviceFragment owner;
    final PopupWindow popup;

    ClearAreaClickListener(AdviceFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        owner.selectedArea = -1;
        owner.loadAdvice(-1, owner.selectedRange, 1);
        popup.dismiss();
    }
}
