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

	ListView companyList;
	Spinner provinceSpinner;
	Spinner citySpinner;

	void loadCities(long provinceId) {
		loadMore();
		new MineApi(title, activity).getCities(provinceId, new CityLoadCallback(this));
	}

	void loadCompanies(long cityId) {
		loadMore();
		new MineApi(title, activity).getUnitList(cityId, new CompanyLoadCallback(this));
	}

	private void loadProvinces() {
		new MineApi(title, activity).getProvinces(new ProvinceLoadCallback(this));
	}

	@Override
	public void prepare() {
		handleEvent(1);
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
	public void initData() {
		hideDialog(R.color.blue_bg);
		showProgress(R.mipmap.back);
		showTitle(R.string.company);
		hideProgress(0);
		setTitle(0);
		updateView(0);
	}

	@Override
	public void reload() {
		super.reload();
	}

	@Override
	public void bindEvents() {
		handleEvent(1);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void refreshView() {
	}

	@Override
	public void release() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			handleEvent(1);
			break;

		default:
			break;
		}
	}
}
