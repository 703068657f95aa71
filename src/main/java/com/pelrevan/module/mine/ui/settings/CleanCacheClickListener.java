/*
 * Runs when the user accepts the clean-cache confirmation. It shows a waiting dialog on the
 * calling thread, then hands the deletion to CleanCacheTask on a new thread, which closes the
 * dialog when it is done.
 */
package com.pelrevan.module.mine.ui.settings;

import android.view.View;

class CleanCacheClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    CleanCacheClickListener(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.showWaitingDialog();
        new Thread(new CleanCacheTask(this)).start();
    }
}
