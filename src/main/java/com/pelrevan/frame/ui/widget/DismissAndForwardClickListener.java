package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.view.View;

/**
 * 取消对话框然后转至下一点击事件监听器
 */
final class DismissAndForwardClickListener implements View.OnClickListener {
	final Dialog dialog;
	final View.OnClickListener listener;

	/**
	 * 取消对话框然后转至下一点击事件监听器 构造函数
	 *
	 * @param dialog
	 *            对话框
	 * @param listener
	 *            下一点击事件监听器
	 */
	DismissAndForwardClickListener(Dialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Cancel comes first, so the next listener sees the dialog already closed.
		dialog.cancel();
		// A null listener is allowed; the click then only closes the dialog.
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
