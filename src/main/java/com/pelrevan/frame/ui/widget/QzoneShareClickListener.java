/*
 * Click listener that closes the share menu and shares the item to Qzone. It passes the menu
 * title, the item's title, a share link built from the item id and the item's background.
 */
package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.view.View;

import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.utils.share.QqShare;

/**
 * QQ空间分享点击事件监听器
 */
final class QzoneShareClickListener implements View.OnClickListener {
    final Dialog dialog;
    final BaseActivity activity;
    final String title;
    final DataItem shareItem;

    /**
     * QQ空间分享点击事件监听器构造函数
     * @param dialog 对话框
     * @param activity 活动
     * @param title 标题
     * @param shareItem 分享项
     */
    QzoneShareClickListener(Dialog dialog, BaseActivity activity, String title, DataItem shareItem) {
        this.dialog = dialog;
        this.activity = activity;
        this.title = title;
        this.shareItem = shareItem;
    }

    @Override
    public void onClick(View view) {
        // The menu dialog is closed before QqShare.shareToQzone is called; all shared values are
        // the ones captured at construction.
        dialog.cancel();
        QqShare.shareToQzone(activity, title, shareItem.getTitle(), "http://203.0.113.10:18080/shareservice/web/share?id=" + shareItem.getId(), shareItem.getBackground());
    }
}
