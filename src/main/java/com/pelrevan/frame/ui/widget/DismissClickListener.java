/*
 * Cancels the dialog first and then passes the clicked view to the wrapped listener; with a null
 * listener a click only cancels the dialog.
 */
package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.view.View;

/**
 * <p>点击菜单项时关闭对话框并转发点击事件</p>
 */
final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;
    DismissClickListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
