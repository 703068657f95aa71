/*
 * Stores the tapped company's id and name in InfoEditFragment's shared user copy, then closes the
 * company page.
 */
package com.pelrevan.module.mine.ui.profile;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.module.mine.model.Unit;

/**
 * 单位列表点击监听器
 * 
 */
class CompanyItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyFragment fragment;

	CompanyItemClickListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Unit unit = (Unit) fragment.companyList.getAdapter().getItem(position);
		// The long id is narrowed to int for setUnit.
		InfoEditFragment.currentUser.setUnit((int) unit.getId());
		InfoEditFragment.currentUser.setCompany(unit.getName());
		fragment.popFragments(1);
	}
}
