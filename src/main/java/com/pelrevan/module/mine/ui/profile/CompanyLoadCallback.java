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
		fragment.finishHost();
		fragment.showFormatted(reason);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object resultObj) {
		fragment.finishHost();
		if (resultObj != null) {
			List<Unit> units = (List<Unit>) resultObj;
			fragment.companyList.setAdapter(new UnitAdapter(fragment.getActivity(), units));
		} else {
			fragment.showFormatted(R.string.unknow_error);
		}
	}

}
