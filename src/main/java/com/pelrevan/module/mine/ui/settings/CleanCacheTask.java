/*
 * Background job started by CleanCacheClickListener; it reaches SettingsFragment through the
 * listener's owner field, written as owner.owner.
 */
package com.pelrevan.module.mine.ui.settings;

import com.pelrevan.R;
import com.pelrevan.utils.download.FileManager;

/**
 * Deletes cacheDir, reports the result, then calls dismissProgressDialog.
 */
class CleanCacheTask implements Runnable {

    final CleanCacheClickListener owner;

    CleanCacheTask(CleanCacheClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void run() {
        // The toast chosen depends only on the boolean from deleteRecursively, and the dialog
        // opened in CleanCacheClickListener.onClick is closed in either case.
        if (FileManager.deleteRecursively(SettingsFragment.cacheDir)) {
            owner.owner.showToast(R.string.clean_cache_successful);
        } else {
            owner.owner.showToast(R.string.clean_cache_failed);
        }
        owner.owner.dismissProgressDialog();
    }
}
