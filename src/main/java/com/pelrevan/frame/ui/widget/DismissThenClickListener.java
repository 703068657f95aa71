package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.view.View;

/**
 * 取消对话框然后点击回调点击事件监听器
 */
final class DismissThenClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    /**
     * 取消对话框然后点击回调点击事件监听器 构造函数
     *
     * @param dialog
     *            对话框
     * @param listener
     *            回调事件监听器
     */
    DismissThenClickListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancels before forwarding, so the dialog is already closing when the callback runs;
        // cancel also fires any cancel listener set on the dialog.
        dialog.cancel();
        // A null listener is allowed and just closes the dialog.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
