/*
 * Shows a paged list of games. initListeners asks for page 1, GameListCallback stores each
 * DataPager in pageInfo and appends its items, and GameScrollListener asks for the next page when
 * the list reaches its end. Item actions go to GameZanListener, which can like an item, open the
 * share menu or open a web page through openWebPage. loadPage shows the waiting dialog, and the
 * list callback closes it.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.common.ui.activity.WebActivity;
import com.pelrevan.module.find.ui.adapter.MediaListAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

import java.util.ArrayList;

/**
 * 游戏
 */
public class PressureGameFragment extends BaseFragment {
    private static Logger log = Logger.getInstance(PressureGameFragment.class);
    /**
     * Shared with the package's callbacks: GameListCallback appends items to it and
     * GameZanRequestCallback increases like counts.
     */
    MediaListAdapter adapter;
    /**
     * The last page received; it is null before the first answer, which GameScrollListener treats
     * as having no more pages.
     */
    DataPager pageInfo;
    private ListView listView;

    /**
     * Turns the path into a full address with AppConfig.serverUrl; an empty url opens nothing.
     */
    void openWebPage(String url) {
        if (!StringUtils.isEmpty(url)) {
            startActivity(WebActivity.createIntent(activity, AppConfig.serverUrl(url)));
        }
    }

    /**
     * Package-private so that GameScrollListener can request later pages; every call sends 13 as
     * the first requestPager argument with a new GameListCallback.
     */
    final void loadPage(int pageNum) {
        showWaitingDialog();
        CommonRequest request = new CommonRequest(title, activity);
        request.requestPager(13, pageNum, new GameListCallback(this));
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("FindPressureGameFragment#initView");
        View holderTop = new View(App.getAppContext());
        // Two matching 20dp spacer views are added as header and footer; neither is selectable,
        // passing false.
        holderTop.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f)));
        View holderBottom = new View(App.getAppContext());
        holderBottom.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f)));
        listView = (ListView) rootView.findViewById(R.id.lv);
        // The adapter starts empty, and items arrive only through addItems in the list callback.
        adapter = new MediaListAdapter(App.getAppContext(), new ArrayList<>(), new GameZanListener(this));
        // The header and footer are added before setAdapter, which older Android versions require;
        // they make getCount two larger than the number of items.
        listView.addHeaderView(holderTop, null, false);
        listView.addFooterView(holderBottom, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new GameScrollListener(this));
    }

    @Override
    protected void initListeners() {
        // The first page is requested here, after initViews has created the adapter that the
        // callback fills.
        loadPage(1);
    }

    @Override
    public void showFragment() {
        log.d("FindPressureGameFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.game);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("FindPressureGameFragment#hideFragment");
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
        log.d("FindPressureGameFragment#onAttach");
        // title becomes "PressureGameFragment" and is passed to every CommonRequest made for this
        // screen.
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
