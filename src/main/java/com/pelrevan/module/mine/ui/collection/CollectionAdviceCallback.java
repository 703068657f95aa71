/*
 * Receives one page of the user's saved advice items for CollectionFragment and closes the waiting
 * dialog on success or failure.
 */
package com.pelrevan.module.mine.ui.collection;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.advice.data.UnitPager;

class CollectionAdviceCallback implements ResponseCallback {
	final CollectionFragment owner;
	CollectionAdviceCallback(CollectionFragment fragment) {owner=fragment;}
	@Override
	public void onFailure(int code, String message) {
		owner.dismissProgressDialog();
		owner.showToastText(message);
	}
	@Override
	public void onSuccess(Object obj) {
		owner.dismissProgressDialog();
		// Anything but a UnitPager shows a generic error. A valid page is kept for the next-page
		// check and its items are appended.
		if (obj == null || !(obj instanceof UnitPager)) {
			owner.showToast(R.string.unknow_error);
		} else {
			owner.advicePage = (UnitPager) obj;
			owner.adviceAdapter.addItems(owner.advicePage.getList());
		}
	}
}
