/*
 * Shows the description from the share menu as a toast on PressureFmFragment, whether sharing
 * succeeded or not.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.utils.share.ShareCallback;

final class PressureShareCallback implements ShareCallback {
    final PressureZanListener parent;

    PressureShareCallback(PressureZanListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean isSuccessful, String desc) {
        parent.fragment.showToastText(desc);
    }
}
