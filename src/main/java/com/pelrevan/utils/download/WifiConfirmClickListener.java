/*
 * On confirming the no-Wi-Fi dialog, turns off the wifi-only setting for later checks and goes on
 * with downloadWithConfirm, passing the remote size from the size check.
 */
package com.pelrevan.utils.download;

import android.view.View;

import com.pelrevan.frame.config.AppConfig;

class WifiConfirmClickListener implements View.OnClickListener {
    final WifiConfirmTask task;

    WifiConfirmClickListener(WifiConfirmTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        AppConfig.userSession.setWifiOnly(false);
        task.checker.downloader.downloadWithConfirm(task.path, task.checker.downloader.totalSize);
    }
}
