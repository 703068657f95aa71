/*
 * Handles a random help item fetched for ExamFragment. It stores the first item as
 * ServiceSelfFragment.currentItem and opens self_help_random with args "0","false","true", which
 * SelfHelpFragment reads as psychological guidance. It then finishes the exam screen.
 */
package com.pelrevan.module.service.ui.help;

import android.app.Activity;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.service.ui.activity.ServiceActivity;

import java.util.List;

class RandomHelpCallback implements ResponseCallback {
	final ExamFragment owner;

	RandomHelpCallback(ExamFragment host) {
		owner = host;
	}

	@Override
	public void onFailure(int respCode, String errMsg) {
		owner.dismissProgressDialog();

		owner.showToastText(errMsg);
	}

	@Override
	public void onSuccess(Object result) {
		owner.dismissProgressDialog();

		if (result != null) {
			// A non-null result must be a non-empty list; a null result shows a generic error
			// instead.
			ServiceSelfFragment.currentItem = ((List<DataItem>) result).get(0);
			owner.startActivity(ServiceActivity.createIntent(owner.activity, ServiceActivity.class, R.string.self_help_random, "0", "false", "true"));
			owner.finish(Activity.RESULT_OK);
		} else {
			owner.showToast(R.string.unknow_error);
		}
	}
}
