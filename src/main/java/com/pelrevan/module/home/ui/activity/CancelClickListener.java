/*
 * Closes the app-update dialog when its negative button is pressed, without starting any download.
 */
package com.pelrevan.module.home.ui.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
