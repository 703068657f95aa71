/*
 * Starts the update download when the positive button of the update dialog is pressed, using a
 * hidden WebView whose download listener receives the resulting file.
 */
package com.pelrevan.module.home.ui.activity;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.pelrevan.frame.config.AppConfig;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final String url;

    DownloadClickListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The WebView is never attached to a layout; it only loads the address so that
        // UpdateDownloadListener gets the download callback.
        WebView webView = new WebView(activity);
        webView.setDownloadListener(new UpdateDownloadListener(this));
        webView.loadUrl(AppConfig.serverUrl("http://203.0.113.1" + url));
        // Dismissing after loadUrl leaves the dialog open until the load has been started.
        dialog.dismiss();
    }
}
