/*
 * Lets the user pick a company through a three-step cascade: provinces load at setup, the province
 * and city spinners each trigger the next level's request, and a tapped list row is written into
 * InfoEditFragment.currentUser before the page closes. Requests go through MineApi with small
 * callback and listener classes that hold this fragment and reach its views directly. The city and
 * company loads show a waiting dialog that their callbacks dismiss; the province load shows none.
 */
package com.pelrevan.module.mine.ui.profile;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.log.Logger;

/**
 * [个人信息-公司]部分 <br>
 */
public class CompanyFragment extends BaseFragment implements View.OnClickListener {

	private static Logger LOG = Logger.getInstance(CompanyFragment.class);

	/**
	 * Package-private so the load callbacks and selection listeners in this package can set
	 * adapters and read items.
	 */
	ListView companyList;
	Spinner provinceSpinner;
	Spinner citySpinner;

	void loadCities(long provinceId) {
		showWaitingDialog();
		new MineApi(title, activity).getCities(provinceId, new CityLoadCallback(this));
	}

	void loadCompanies(long cityId) {
		showWaitingDialog();
		new MineApi(title, activity).getUnitList(cityId, new CompanyLoadCallback(this));
	}

	private void loadProvinces() {
		new MineApi(title, activity).getProvinces(new ProvinceLoadCallback(this));
	}

	@Override
	public void onBackPressed() {
		popFragments(1);
	}

	@Override
	protected void initViews() {
		companyList = (ListView) rootView.findViewById(R.id.company_lv);
		companyList.setOnItemClickListener(new CompanyItemClickListener(this));
		provinceSpinner = (Spinner) rootView.findViewById(R.id.province_sp);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
		citySpinner = (Spinner) rootView.findViewById(R.id.city_sp);
		citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
	}

	@Override
	protected void initListeners() {
		loadProvinces();
	}

	@Override
	public void showFragment() {
		setTitleBarBackground(R.color.blue_bg);
		setLeftIcon(R.mipmap.back);
		setTitleText(R.string.company);
		setCenterIcon(0);
		setRightIcon(0);
		setRightText(0);
	}

	@Override
	public void hideFragment() {
		super.hideFragment();
	}

	@Override
	public void onLeftButtonClick() {
		popFragments(1);
	}

	@Override
	public void onCenterButtonClick() {
	}

	@Override
	public void onRightButtonClick() {
	}

	@Override
	public void onTitleRightClick() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			popFragments(1);
			break;

		default:
			break;
		}
	}
}
