/*
 * Shows one paged list of health articles for the topic given in args[0]. initListeners maps the
 * topic text to request type 4 to 8 and loads page 1. ListDataCallback keeps the returned
 * DataPager and appends its items, and LoadMoreScrollListener asks for the next page when the list
 * stops at its end. Likes, sharing and opening an item go through HealthyListItemCallback, which
 * reads currentType, args, title and adapter from this fragment.
 */
package com.pelrevan.module.find.ui.healthy;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.find.ui.adapter.PressurePhotoAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

public class HealthyListFragment extends BaseFragment {
    private static Logger logger = Logger.getInstance(HealthyListFragment.class);

    /**
     * This is the last page reply and stays null until the first one arrives, which stops
     * LoadMoreScrollListener from loading before then.
     */
    DataPager pageData;

    private ListView listView;

    PressurePhotoAdapter adapter;

    /**
     * Stays -1 until initListeners matches args[0]. It is sent with each page request and passed
     * to the share menu.
     */
    int currentType = -1;

    /**
     * Shows the loading state before the request; ListDataCallback clears it through dismissProgressDialog.
     */
    final void loadPageData(final int page) {
        showWaitingDialog();
        new CommonRequest(title, activity).requestPager(currentType, page, new ListDataCallback(this));
    }


    /**
     * Back does nothing in this fragment; onLeftButtonClick is what pops it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initViews() {
        logger.d("FindHealthyListFragment#initView");
        View view = new View(App.getAppContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0F)));
        View footerView = new View(App.getAppContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0F)));
        listView = (ListView) rootView.findViewById(R.id.lv);
        // The adapter starts empty, and ListDataCallback only appends to it, so items from every
        // loaded page build up.
        adapter = new PressurePhotoAdapter(App.getAppContext(), new ArrayList<>(), new HealthyListItemCallback(this));
        // One spacer view, 20dp high, is added as header and a matching one as footer; both are
        // non-selectable, so the list count is items plus two.
        listView.addHeaderView(view, null, false);
        listView.addFooterView(footerView, null, false);
        // Header and footer are added before setAdapter, an order that older Android versions
        // require.
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * The checks are separate ifs on args[0]. Text that matches none of them leaves currentType at
     * -1, yet page 1 is still requested. With no args, nothing loads.
     */
    @Override
    protected void initListeners() {
        if (hasArgs) {
            if (getString(R.string.heart_soup).equals(args[0])) {
                currentType = 4;
            }
            if (getString(R.string.school_job).equals(args[0])) {
                currentType = 5;
            }
            if (getString(R.string.life_habit).equals(args[0])) {
                currentType = 6;
            }
            if (getString(R.string.emotion_social).equals(args[0])) {
                currentType = 7;
            }
            if (getString(R.string.scientific_method).equals(args[0])) {
                currentType = 8;
            }
            loadPageData(1);
        }
    }

    @Override
    public void showFragment() {
        logger.d("FindHealthyListFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        // The title shows the topic text that was passed in, falling back to the healthy label.
        if (hasArgs) {
            setTitleText(args[0]);
        } else {
            setTitleText(R.string.healthy);
        }
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("FindHealthyListFragment#hideFragment");
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    /**
     * title becomes "HealthyListFragment", and that value goes with every CommonRequest from this
     * fragment and from HealthyListItemCallback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("FindHealthyListFragment#onAttach");
        title = getClass().getSimpleName();
    }

}
