/*
 * Handles a web view's download start by opening the url as an ACTION_VIEW intent from the owner's
 * activity. The user agent, disposition, mime type and length are ignored.
 */
package com.pelrevan.module.home.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class UpdateDownloadListener implements DownloadListener {

    final DownloadClickListener owner;

    UpdateDownloadListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
