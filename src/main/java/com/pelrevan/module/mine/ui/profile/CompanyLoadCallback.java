/*
 * Handles the company-list response for CompanyFragment: it closes the waiting dialog from
 * loadCompanies and shows the returned units in the list, or shows a toast on failure or a null
 * result.
 */
package com.pelrevan.module.mine.ui.profile;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.Unit;
import com.pelrevan.module.mine.ui.adapter.UnitAdapter;

import java.util.List;

/**
 * 加载公司请求回调
 * 
 */
class CompanyLoadCallback implements ResponseCallback {
	final CompanyFragment fragment;

	CompanyLoadCallback(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String reason) {
		fragment.dismissProgressDialog();
		fragment.showToastText(reason);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object resultObj) {
		fragment.dismissProgressDialog();
		if (resultObj != null) {
			// Ends the cascade; a tap on a row is then handled by CompanyItemClickListener.
			List<Unit> units = (List<Unit>) resultObj;
			fragment.companyList.setAdapter(new UnitAdapter(fragment.getActivity(), units));
		} else {
			fragment.showToast(R.string.unknow_error);
		}
	}

}
