/*
 * Handles the province-list response for CompanyFragment: it fills the province spinner and starts
 * the city load for the first province.
 */
package com.pelrevan.module.mine.ui.profile;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.Province;
import com.pelrevan.module.mine.ui.adapter.UnitAdapter;

import java.util.List;

/**
 * 加载省份请求回调
 *  
 */
class ProvinceLoadCallback implements ResponseCallback {
	final CompanyFragment fragment;

	ProvinceLoadCallback(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String reason) {
		// No dialog is dismissed here because loadProvinces opens none.
		fragment.showToastText(reason);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object resultObj) {
		if (resultObj != null) {
			List<Province> provinces = (List<Province>) resultObj;
			fragment.provinceSpinner.setAdapter(new UnitAdapter(fragment.getActivity(), provinces));
			// An empty list stops the cascade and leaves the city and company lists unfilled.
			if (provinces.size() > 0) {
				fragment.loadCities(provinces.get(0).getId());
			}
		} else {
			fragment.showToast(R.string.unknow_error);
		}
	}
}
