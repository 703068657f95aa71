/*
 * Handles the city-list response for CompanyFragment: it closes the waiting dialog that loadCities
 * opened, fills the city spinner and starts the company load for the first city, continuing the
 * province, city, company cascade.
 */
package com.pelrevan.module.mine.ui.profile;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.City;
import com.pelrevan.module.mine.ui.adapter.UnitAdapter;

import java.util.List;

/**
 * 加载城市请求回调
 * 
 */

class CityLoadCallback implements ResponseCallback {
	
	final CompanyFragment fragment;

	CityLoadCallback(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, String reason) {
		fragment.dismissProgressDialog();
		fragment.showToastText(reason);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object resultObj) {
		fragment.dismissProgressDialog();
		if (resultObj != null) {
			// The cast assumes the request delivers a List of City; an empty list starts no
			// company load.
			List<City> cities = (List<City>) resultObj;
			fragment.citySpinner.setAdapter(new UnitAdapter(fragment.getActivity(), cities));
			if (cities.size() > 0) {
				fragment.loadCompanies(cities.get(0).getId());
			}
		} else {
			fragment.showToast(R.string.unknow_error);
		}
	}
	
}
