/*
 * Paged list of test groups for one category. initListeners maps the category label in args[0] to
 * a numeric type and loads page 1; ListLoadCallback appends each page and keeps its paging data in
 * pageResult, ListScrollListener asks for the next page when scrolling stops at the bottom, and
 * ListItemClickListener opens a tapped group's paper.
 */
package com.pelrevan.module.find.ui.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.model.FindTestingAuth;
import com.pelrevan.module.find.model.TestingGroup;
import com.pelrevan.module.find.model.TestingGroupList;
import com.pelrevan.module.find.ui.adapter.CollectionAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

/**
 * 测试试题列表
 *
 */
public class TestingListFragment extends BaseFragment {

    private static Logger LOG = Logger.getInstance(TestingListFragment.class);

    /**
     * Stays -1 when args[0] matches none of the six labels, and -1 is then sent as the type.
     */
    private int testType = -1;

    private ListView listView;

    CollectionAdapter adapter;

    /**
     * Paging data of the most recently loaded page; null until the first reply.
     */
    TestingGroupList pageResult;

    /**
     * Every page request shows a waiting dialog that ListLoadCallback dismisses on success or
     * failure.
     */
    final void loadPage(int page) {
        showWaitingDialog();

        new FindTestingAuth(title, activity).getGroupList(testType, page, new ListLoadCallback(this));

    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        LOG.d("FindTestingListFragment#initView");

        rootView.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        // A 10dp blank footer adds space below the last row; it is not selectable, and the bottom
        // check in ListScrollListener counts it.
        View footerView = new View(App.getAppContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 10.0F)));

        listView = (ListView) rootView.findViewById(R.id.lv);

        adapter = new CollectionAdapter(App.getAppContext(), new ArrayList<TestingGroup>());
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    @Override
    protected void initListeners() {
        if (hasArgs) {
            // The checks are independent, so if two labels shared a text the later one would win;
            // e.g. the emotion label gives 2 and interest gives 5.
            if (getString(R.string.professional).equals(args[0])) {
                testType = 1;
            }
            if (getString(R.string.emotion).equals(args[0])) {
                testType = 2;
            }
            if (getString(R.string.character).equals(args[0])) {
                testType = 3;
            }
            if (getString(R.string.ability).equals(args[0])) {
                testType = 4;
            }
            if (getString(R.string.interest).equals(args[0])) {
                testType = 5;
            }
            if (getString(R.string.quiz).equals(args[0])) {
                testType = 6;
            }
            // Without arguments nothing is loaded and the list stays empty.
            loadPage(1);
        }
    }

    @Override
    public void showFragment() {

        LOG.d("FindTestingListFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);

        if (hasArgs) {
            // The category label doubles as the title.
            setTitleText(args[0]);
        } else {
            setTitleText(R.string.testing);
        }

        setRightIcon(0);
        setRightText(0);
        setCenterIcon(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("FindTestingListFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LOG.d("FindTestingListFragment#onAttach");
        title = getClass().getSimpleName();
    }

}
