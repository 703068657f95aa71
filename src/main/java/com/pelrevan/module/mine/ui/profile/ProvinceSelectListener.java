/*
 * Reloads the city spinner whenever the province selection changes, using the Province at the
 * selected adapter position.
 */
package com.pelrevan.module.mine.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.module.mine.model.Province;

/**
 * 省份列表选中监听器
 * 
 */
class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final CompanyFragment fragment;

	ProvinceSelectListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Province province = (Province) fragment.provinceSpinner.getAdapter().getItem(position);
		// The city callback then loads companies for that province's first city.
		fragment.loadCities(province.getId());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
