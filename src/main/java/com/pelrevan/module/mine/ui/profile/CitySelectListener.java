/*
 * Reloads the company list whenever the city spinner's selection changes, using the City that the
 * adapter holds at that position.
 */
package com.pelrevan.module.mine.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.module.mine.model.City;

/**
 * 城市列表选中监听器
 * 
 */
class CitySelectListener implements AdapterView.OnItemSelectedListener {
	final CompanyFragment fragment;

	CitySelectListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		City city = (City) fragment.citySpinner.getAdapter().getItem(position);
		// Each selection starts a new company request with its own waiting dialog.
		fragment.loadCompanies(city.getId());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
