/*
 * Shows a paged list fetched with request type 10, padded by 20dp spacer rows at the top and
 * bottom. initListeners asks for page 1 through loadPage, which opens the waiting state and hands
 * the reply to a ListDataCallback built on this fragment. Scrolling goes to a ListScrollListener
 * and row actions go to an ArticleActionCallback, each holding this fragment. The adapter and
 * pageData fields are package-private, so classes in this package can reach them directly.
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
import com.pelrevan.module.find.ui.adapter.PhotoListAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

public class ArticleFragment extends BaseFragment {
    private static Logger logger = Logger.getInstance(ArticleFragment.class);

    private ListView listView;
    PhotoListAdapter adapter;
    DataPager pageData;

    /**
     * Shows the waiting state first, so the callback's dismissProgressDialog has something to close; the page
     * number starts at 1.
     */
    final void loadPage(int page) {
        showWaitingDialog();
        // The first argument is 10 here, where PhotoFragment passes 9 and VideoFragment passes 14
        // to the same call.
        new CommonRequest(title, activity).requestPager(10, page, new ListDataCallback(this));
    }

    @Override
    public void onBackPressed() {
        popFragments(0X01);
    }

    @Override
    protected void initViews() {
        logger.d("FindPressureArticalFragment#initView");
        // Two spacer views, 20dp high, serve as the non-selectable header and footer so the list
        // has padding at top and bottom.
        View viewPadding = new View(App.getAppContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f));
        viewPadding.setLayoutParams(params);
        View footerPadding = new View(App.getAppContext());
        // The footer gets its own copy of the header's layout params, so the two spacers never
        // share one params object.
        footerPadding.setLayoutParams(new AbsListView.LayoutParams(params));

        listView = (ListView) rootView.findViewById(R.id.lv);
        adapter = new PhotoListAdapter(App.getAppContext(), new ArrayList<>(), new ArticleActionCallback(this));
        // Both spacers are added before setAdapter, which ListView requires on releases before
        // Android 4.4. Once they are in, the list's getCount counts both spacer rows.
        listView.addHeaderView(viewPadding, null, false);
        listView.addFooterView(footerPadding, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    protected void initListeners() {
        loadPage(1);
    }

    @Override
    public void showFragment() {
        logger.d("FindPressureArticalFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.article);
        // 0 is passed where each setter expects a resource id, for the center icon, the right icon
        // and the right text. Android never assigns 0 as a resource id.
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
        logger.d("FindPressureArticalFragment#hideFragment");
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
        logger.d("FindPressureArticalFragment#onAttach");
        // The simple class name becomes title, which loadPage passes as the first CommonRequest
        // argument.
        title = getClass().getSimpleName();
    }

}
