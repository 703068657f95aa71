/*
 * Shows a paged photo list fetched with request type 9, padded by 20dp spacer rows. initListeners
 * requests page 1. PhotoListCallback stores each reply in pageData and appends its items to
 * adapter, and PhotoScrollListener reads pageData to ask for the next page. Row actions go to a
 * PhotoItemListener, whose like callback also updates this fragment's adapter.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.find.ui.adapter.PhotoAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

public class PhotoFragment extends BaseFragment {
    private static Logger logger = Logger.getInstance(PhotoFragment.class);

    private ListView listView;
    PhotoAdapter adapter;
    DataPager pageData;

    /**
     * The waiting state is shown before the request so that either callback can close it with
     * dismissProgressDialog.
     */
    final void loadPage(final int page) {
        showWaitingDialog();
        // 9 is the same value PhotoItemListener passes to ShareMenuDialog.showShareMenu for these
        // rows.
        new CommonRequest(title, activity).requestPager(9, page, new PhotoListCallback(this));
    }

    @Override
    public void onBackPressed() {
        popFragments(0X01);
    }

    @Override
    protected void initViews() {
        logger.d("FindPressurePhotoFragment#initView");
        // A 20dp spacer view is added as the header and a matching one as the footer; neither is
        // selectable.
        View viewPadding = new View(App.getAppContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f));
        viewPadding.setLayoutParams(params);
        View footerPadding = new View(App.getAppContext());
        // The footer gets a copy of the header's layout params, so the two spacers do not share
        // one params object.
        footerPadding.setLayoutParams(new AbsListView.LayoutParams(params));

        listView = (ListView) rootView.findViewById(R.id.lv);
        adapter = new PhotoAdapter(App.getAppContext(), new ArrayList<>(), new PhotoItemListener(this));
        // The spacers are added before setAdapter, as ListView requires on releases before Android
        // 4.4. getCount then includes them, so the last position PhotoScrollListener checks is the
        // footer spacer.
        listView.addHeaderView(viewPadding, null, false);
        listView.addFooterView(footerPadding, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PhotoScrollListener(this));
    }

    @Override
    protected void initListeners() {
        loadPage(1);
    }

    @Override
    public void showFragment() {
        logger.d("FindPressurePhotoFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.photo);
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
        logger.d("FindPressurePhotoFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(0X01);
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("FindPressurePhotoFragment#onAttach");
        // The simple class name becomes title, which loadPage and PhotoItemListener pass to
        // CommonRequest.
        title = getClass().getSimpleName();
    }

}
