/*
 * Receives the item NextButtonListener requested and shows it in the same SelfHelpFragment by
 * calling bindItem with the requested type and the list's first item.
 */
package com.pelrevan.module.service.ui.help;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataItem;

import java.util.List;

/**
 * itemType is the requested type and is passed to bindItem to choose the layout.
 */
class RandomQuestionCallback implements ResponseCallback {
	final NextButtonListener listener;
	final int itemType;
	RandomQuestionCallback(NextButtonListener host, int type) {
		listener = host;
		itemType = type;
	}

	@Override
	public void onFailure(int respCode, String errMsg) {
		// Only the failure path dismisses the progress dialog here.
		listener.fragment.dismissProgressDialog();
		listener.fragment.showToastText(errMsg);
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			listener.fragment.bindItem(itemType, ((List<DataItem>) result).get(0));
		} else {
			listener.fragment.showToast(R.string.unknow_error);
		}
	}
}
