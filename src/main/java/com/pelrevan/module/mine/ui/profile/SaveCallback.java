/*
 * Finishes a profile save: only a true response copies the edited user into the session, persists
 * it, flags MineInfoFragment to refresh and closes the edit page; a failure shows the server's
 * reason.
 */
package com.pelrevan.module.mine.ui.profile;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * 保存请求回调
 */
class SaveCallback implements ResponseCallback {
	final SaveClickListener saveClick;

	SaveCallback(SaveClickListener saveClick) {
		this.saveClick = saveClick;
	}

	@Override
	public void onFailure(int statusCode, String reason) {
		saveClick.fragment.dismissProgressDialog();
		saveClick.fragment.showToastText(reason);
	}

	@Override
	public void onSuccess(Object resultObj) {
		saveClick.fragment.dismissProgressDialog();
		// A null or false result shows a generic error and keeps the page open.
		if (resultObj != null && (Boolean) resultObj == true) {
			AppConfig.userSession.copyFrom(InfoEditFragment.currentUser);
			AppConfig.userSession.save();
			MineInfoFragment.needRefresh = true;
			saveClick.fragment.popFragments(1);
		} else {
			saveClick.fragment.showToast(R.string.unknow_error);
		}
	}
}
