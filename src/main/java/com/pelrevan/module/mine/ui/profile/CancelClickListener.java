/*
 * Confirm action of InfoEditFragment's discard dialog: pops one page without touching the saved
 * session.
 */
package com.pelrevan.module.mine.ui.profile;

import android.view.View;

/**
 * 取消单击监听器
 */
class CancelClickListener implements View.OnClickListener {
	final InfoEditFragment fragment;

	CancelClickListener(InfoEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popFragments(1);
	}
}
