/*
 * Click listener that closes the share menu and shares the item as a WeChat webpage. It passes a
 * link built from the item id, the menu title, the item's title and the share callback. It differs
 * from WeChatTimelineShareClickListener only in passing false as the second argument to
 * WeChatShare.shareWebpage, where that class passes true.
 */
package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.utils.share.ShareCallback;
import com.pelrevan.utils.share.WeChatShare;

/**
 * 微信分享点击事件监听器
 */
final class WeChatShareClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DataItem shareItem;
    final Bitmap bitmap;
    final BaseActivity activity;
    final String title;
    final ShareCallback listener;

    /**
     * 微信分享点击事件监听器  构造函数
     * @param dialog 对话框
     * @param shareItem 分享项
     * @param bitmap 位图
     * @param activity 活动
     * @param title 标题
     * @param listener 分享回调事件监听器
     */
    WeChatShareClickListener(Dialog dialog, DataItem shareItem, Bitmap bitmap, BaseActivity activity, String title, ShareCallback listener) {
        this.dialog = dialog;
        this.shareItem = shareItem;
        this.bitmap = bitmap;
        this.activity = activity;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        // When no bitmap was given, the R.mipmap.app image is decoded on each click instead, so
        // shareWebpage always receives a bitmap.
        WeChatShare.shareWebpage("http://203.0.113.10:18080/shareservice/web/share?id=" + shareItem.getId(), false, bitmap == null?BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app):bitmap, title, shareItem.getTitle(), listener);
    }
}
