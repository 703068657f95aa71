/*
 * Click listener that cancels the dialog it was built with; ShareMenuDialog attaches one to its
 * cancel text so tapping it closes the menu.
 */
package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.view.View;

/**
 * 取消对话框点击事件监听器
 *
 */
final class CancelDialogOnClickListener implements View.OnClickListener {
	final Dialog dialog;

	/**
	 * 取消对话框点击事件监听器 构造函数
	 *
	 * @param dialog
	 *            对话框
	 */
	CancelDialogOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
