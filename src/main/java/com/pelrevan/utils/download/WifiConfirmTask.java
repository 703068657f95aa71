/*
 * Shows, on the main thread, the dialog asking whether to go on without Wi-Fi. The context is cast
 * to BaseActivity, and the listener passed, WifiConfirmClickListener, reads this task's checker
 * and path.
 */
package com.pelrevan.utils.download;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;

class WifiConfirmTask implements Runnable {
    final FileSizeChecker checker;
    final String path;

    WifiConfirmTask(FileSizeChecker checker, String path) {
        this.checker = checker;
        this.path = path;
    }

    @Override
    public void run() {
        ((BaseActivity) checker.downloader.context).showConfirmDialog(R.string.hint, R.string
                        .no_wifi_confirm, R.string.switch_on, R.string.give_up,
                new WifiConfirmClickListener(this));
    }
}
