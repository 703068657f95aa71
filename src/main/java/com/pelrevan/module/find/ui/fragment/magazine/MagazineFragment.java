/*
 * Shows a paged list of magazine photo items for one category, which is picked from the title
 * argument the fragment is opened with. initViews builds the list with spacer rows and wires up
 * MagazineScrollListener and MagazineZanListener. initListeners resolves the category and requests
 * page 1 through loadPage, and MagazineLoadCallback stores the returned DataPager in pageData and
 * appends its items. The helper classes in this package read and write the package-visible fields
 * adapter, pageData and category, so adapter has to exist before any load callback arrives.
 */
package com.pelrevan.module.find.ui.fragment.magazine;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.find.ui.adapter.MagazinePhotoAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

public class MagazineFragment extends BaseFragment {
    private static Logger LOG = Logger.getInstance(MagazineFragment.class);
    MagazinePhotoAdapter adapter;
    private ListView listView;
    /**
     * Stays -1 when there are no arguments or when args[0] matches none of the known titles; in
     * the second case it is still passed as-is to requestPager and later to the share menu.
     */
    int category = -1;// 类型
    DataPager pageData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LOG.d("FindMagzineFragment#onAttach");
        // The simple class name becomes the title handed to every CommonRequest that this fragment
        // and its listeners create.
        this.title = this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initViews() {
        LOG.d("FindMagzineFragment#initView");
        View toplineView = new View(App.getAppContext());
        // The spacer height is 20 dp converted to pixels for the device density; the footer below
        // uses the same height.
        toplineView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f)));
        View bottomlineView = new View(App.getAppContext());
        bottomlineView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f)));
        listView = (ListView) rootView.findViewById(R.id.lv);
        // The adapter starts empty and only grows through MagazineLoadCallback appending one page
        // of items at a time.
        adapter = new MagazinePhotoAdapter(App.getAppContext(), new ArrayList(), new MagazineZanListener(this));
        // Two matching spacer views serve as header and footer and are not selectable; these rows
        // count in getCount(), which the scroll listener uses to spot the end of the list.
        listView.addHeaderView(toplineView, null, false);
        listView.addFooterView(bottomlineView, null, false);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new MagazineScrollListener(this));
    }

    @Override
    protected void initListeners() {
        // Without arguments, nothing is loaded. Each check compares args[0] with a localized
        // string; for example, a title equal to the diet string gives category 1. The checks are
        // independent ifs, so the last match wins.
        if (this.hasArgs) {
            if (getString(R.string.healthy).equals(args[0])) {
                category = 15;
            }
            if (getString(R.string.clothes).equals(args[0])) {
                category = 0;
            }
            if (getString(R.string.diet).equals(args[0])) {
                category = 1;
            }
            if (getString(R.string.house).equals(args[0])) {
                category = 2;
            }
            if (getString(R.string.body).equals(args[0])) {
                category = 3;
            }
            // The first load always asks for page 1; later pages are requested only by the scroll
            // listener.
            loadPage(1);
        }
    }

    @Override
    public void onCenterButtonClick() {
    }

    @Override
    public void showFragment() {
        LOG.d("FindMagzineFragment#showFragment");
        this.setTitleBarBackground(R.color.blue_bg);
        this.setLeftIcon(R.mipmap.back);
        // The title shows the same argument used for the category; the fallback text is the
        // clothes string, although the category stays -1 in that case.
        if (hasArgs) {
            this.setTitleText(args[0]);
        } else {
            this.setTitleText(R.string.clothes);
        }

        this.setCenterIcon(0);
        this.setRightIcon(0);
        this.setRightText(0);
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("FindMagzineFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        this.popFragments(1);
    }

    @Override
    public void onTitleRightClick() {
    }

    /**
     * Shows the loading state first; the callback clears it with dismissProgressDialog on both success and
     * failure.
     */
    final void loadPage(int page) {
        showWaitingDialog();
        // The category is read when the request is built, so it must already be set, as
        // initListeners does before its first call.
        new CommonRequest(title, activity).requestPager(category, page, new MagazineLoadCallback(this));
    }

}
