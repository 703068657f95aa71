/*
 * Shows a list of guider entries that can be narrowed by two filter popups, one for area and one
 * for range. initViews binds the list to an empty GuiderAdapter, installs the scroll and
 * item-click handlers, and wires both filter tabs to onClick. initListeners then requests page 1
 * with no filter and fetches both filter lists. The selectedArea and selectedRange fields hold the
 * current filter, with -1 meaning none. These fields decide how each popup's clear button looks,
 * and they are the values handed to loadAdvice. Every handler object is built with this fragment
 * as its argument.
 */
package com.pelrevan.module.home.ui.advice;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.module.advice.data.GuiderRequest;
import com.pelrevan.module.advice.data.UnitPager;
import com.pelrevan.module.advice.ui.adapter.GuiderAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

/**
 * @category 导向页面
 */
public class AdviceFragment extends BaseFragment implements
		View.OnClickListener {

	private static Logger logger = Logger.getInstance(AdviceFragment.class);

	private ListView guiderList;
	UnitPager adviceData;
	/**
	 * Both stay null until their filter list has been loaded. Until then showFilterPopup still
	 * shows the popup and its clear button, but the popup has no list adapter and no item
	 * listener.
	 */
	FilterListAdapter areaFilterAdapter, rangeFilterAdapter;

	/**
	 * -1 means no filter. This value is sent to the server as is on the first load, and it turns
	 * the popup's clear button gray.
	 */
	int selectedArea = -1, selectedRange = -1;

	/**
	 * Static, so it is one value shared by every instance and readable from other classes without
	 * a fragment reference.
	 */
	public static Guider selectedAdvice;
	GuiderAdapter guiderAdapter;

	public AdviceFragment() {}

	@Override
	public void onBackPressed() {
		// The back key and the left title button both call popFragments(1).
		popFragments(1);
	}

	@Override
	protected void initViews() {
		logger.d("AdviceFragment#initView");

		guiderList = (ListView) rootView.findViewById(R.id.guider_lv);

		// The list starts empty and is filled from the load callback.
		guiderAdapter = new GuiderAdapter(getActivity(),
				new ArrayList<Guider>());

		guiderList.setAdapter(guiderAdapter);
		guiderList.setOnScrollListener(new AdviceScrollListener(this));
		guiderList.setOnItemClickListener(new AdviceItemClickListener(this));

		rootView.findViewById(R.id.range_tv).setOnClickListener(this);
		rootView.findViewById(R.id.area_tv).setOnClickListener(this);

	}

	/**
	 * Builds a new GuiderRequest on every call. The callback is constructed with the requested
	 * page number so it knows which page its response belongs to.
	 */
	void loadAdvice(final int area, final int range, int page) {

		// title was set in onAttach to the simple class name, so here it is "AdviceFragment".
		GuiderRequest request = new GuiderRequest(title, activity);

		request.getList(area, range, page, new AdviceLoadCallback(this, page));
	}

	@Override
	protected void initListeners() {

		// Page 1 with both filters at -1, that is, unfiltered.
		loadAdvice(selectedArea, selectedRange, 1);
		loadFilterData();
	}

	@Override
	public void showFragment() {
		logger.d("AdviceFragment#showFragment");
		setTitleBarBackground(R.color.blue_bg);
		setLeftIcon(0);
		setTitleText(R.string.advice);
		setCenterIcon(0);
		setRightIcon(0);
		setRightText(0);
	}

	@Override
	public void hideFragment() {
		super.hideFragment();
		logger.d("AdviceFragment#hideFragment");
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		logger.d("AdviceFragment#onAttach");
		// Runs before initViews and initListeners make any request, so every GuiderRequest gets
		// this name as its title.
		this.title = getClass().getSimpleName();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Both tabs share one handler; showFilterPopup tells them apart by view id.
		case R.id.range_tv:
		case R.id.area_tv:
			showFilterPopup(v);
			break;
		}
	}

	/**
	 * Inflates a new popup on every tap. The popup is as wide as the tapped tab and 400dp tall,
	 * converted to pixels. The third constructor argument, true, makes the popup focusable so it
	 * takes input while shown.
	 */
	private void showFilterPopup(View v) {

		int tab = v.getId();

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_advice_guider_filter_popup, null);
		ListView filterLv = (ListView) view.findViewById(R.id.filter_lv);

		final PopupWindow pop = new PopupWindow(view, v.getWidth(),
				DensityUtils.dip2px(getActivity(), 400f), true);

		// The area and range branches are identical apart from which selection field, adapter and
		// listener classes they use.
		if (tab == R.id.area_tv) {

			// The clear button looks inactive (gray on dark text) when no area is chosen, and
			// active (blue with white text) when one is.
			if (selectedArea == -1) {
				view.findViewById(R.id.clear_tv).setBackgroundColor(
						getResources().getColor(R.color.gray_dadada));
				((TextView) view.findViewById(R.id.clear_tv)).setTextColor(
						getResources().getColor(R.color.black_title));
			} else {
				view.findViewById(R.id.clear_tv).setBackgroundColor(
						getResources().getColor(R.color.blue_bg));
				((TextView) view.findViewById(R.id.clear_tv)).setTextColor(
						getResources().getColor(R.color.white));
			}

			// The listener receives the popup so it can act on that specific window.
			view.findViewById(R.id.clear_tv).setOnClickListener(new ClearAreaClickListener(this, pop));
			if (areaFilterAdapter != null) {

				// The stored selection is pushed into the adapter before it is attached, so the
				// current choice is marked when the list first draws.
				areaFilterAdapter.setSelectedId(selectedArea);
				filterLv.setAdapter(areaFilterAdapter);

				filterLv.setOnItemClickListener(new AreaItemClickListener(
						this, pop));
			}

		} else if (tab == R.id.range_tv) {

			if (selectedRange == -1) {
				view.findViewById(R.id.clear_tv).setBackgroundColor(
						getResources().getColor(R.color.gray_dadada));
				((TextView) view.findViewById(R.id.clear_tv)).setTextColor(
						getResources().getColor(R.color.black_title));
			} else {
				view.findViewById(R.id.clear_tv).setBackgroundColor(
						getResources().getColor(R.color.blue_bg));
				((TextView) view.findViewById(R.id.clear_tv)).setTextColor(
						getResources().getColor(R.color.white));
			}
			view.findViewById(R.id.clear_tv).setOnClickListener(new ClearRangeClickListener(this, pop));
			// Null until the type list has arrived.
			if (rangeFilterAdapter != null) {

				rangeFilterAdapter.setSelectedId(selectedRange);
				filterLv.setAdapter(rangeFilterAdapter);

				filterLv.setOnItemClickListener(new RangeItemClickListener(
						this, pop));
			}
		}
		// 设置PopupWindow可以相应外面的点击事件
		pop.setOutsideTouchable(true);
		// On older Android releases a PopupWindow only dismisses on an outside tap when it has a
		// background drawable, so an empty BitmapDrawable is set together with
		// setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		// The x offset is 0 for the range tab and the tab's width for the area tab; the y offset
		// is the tab's height. For example, with 540px-wide, 120px-tall tabs, the area popup
		// appears at (540, 120) and the range popup at (0, 120).
		pop.showAtLocation(v, Gravity.LEFT,
				tab == R.id.range_tv ? 0 : v.getWidth(), v.getHeight());
	}

	private void loadFilterData() {

		// Each list is fetched with its own request object and its own callback. The range filter
		// is filled from getTypeList.
		new GuiderRequest(title, activity).getAreaList(new AreaListCallback(this));
		new GuiderRequest(title, activity).getTypeList(new RangeListCallback(this));
	}

}
