package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框点击事件监听器
 */
final class CloseDialogOnClickListener implements View.OnClickListener {
    final Dialog dialog;

    /**
     * 关闭对话框点击事件监听器 构造函数
     * @param dialog 对话框
     */
    CloseDialogOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Uses cancel rather than dismiss, so cancel listeners fire.
        dialog.cancel();
    }
}
