/*
 * Confirm action of the save dialog: it shows a waiting dialog and sends currentUser to the
 * server, and SaveCallback handles the reply and dismisses the dialog.
 */
package com.pelrevan.module.mine.ui.profile;

import android.view.View;

import com.pelrevan.module.mine.model.MineApi;

/**
 * 保存单击监听器
 */
class SaveClickListener implements View.OnClickListener {
	final InfoEditFragment fragment;

	SaveClickListener(InfoEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showWaitingDialog();
		new MineApi(fragment.title, fragment.activity).setUserDetails(InfoEditFragment.currentUser, new SaveCallback(this));
	}
}
