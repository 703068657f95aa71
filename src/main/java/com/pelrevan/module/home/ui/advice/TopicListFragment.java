/*
 * Shows a paged list of topics with pull-to-refresh. initViews puts 17.5dp spacer views above and
 * below the rows, binds a TopicListV2Adapter, and installs the item-click, scroll, refresh and
 * touch handlers. initListeners then loads page 1. The load callback stores each reply in
 * topicData and fills the adapter. The scroll handler reads topicData to request the next page.
 * The pull touch handler shares downY and pulling with the PullRefreshView. Returning from a
 * topic's details screen redraws the list.
 */
package com.pelrevan.module.home.ui.advice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.frame.ui.widget.PullRefreshView;
import com.pelrevan.module.topic.model.Topic;
import com.pelrevan.module.topic.model.TopicAuth;
import com.pelrevan.module.topic.model.TopicPager;
import com.pelrevan.module.topic.ui.adapter.TopicListV2Adapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

/**
 * @category 话题列表页
 */
public class TopicListFragment extends BaseFragment implements View.OnClickListener {

    private static Logger logger = Logger.getInstance(TopicTabFragment.class);

    ListView dataList;
    /**
     * Last page reply received; its current and total page numbers drive paging. Null until the
     * first successful load.
     */
    TopicPager topicData;

    TopicListV2Adapter topicAdapter;

    PullRefreshView pullView;

    /**
     * Static field, assigned by the item-click handler just before the details screen opens.
     */
    public static Topic selectedTopic;
    /**
     * Raw screen y of the latest ACTION_DOWN on the list. A downward pull is measured against it.
     */
    float downY;
    /**
     * True from the first move that starts a pull until the ACTION_UP or ACTION_CANCEL that ends
     * it.
     */
    boolean pulling;

    /**
     * Request code for the details screen, matched again in onActivityResult.
     */
    final int requestTopicDetail = 1;

    public TopicListFragment() {
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("TopicFragment#initView");

        // The listener returns false, so touches on the root view are never consumed by it.
        rootView.setOnTouchListener(new TopicListNoopTouchListener(this));

        // Equal spacers, one view each, as header and footer; adapter positions are offset by one.
        View searchTopHeightView = new View(App.getAppContext());
        searchTopHeightView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(App.getAppContext(), 17.5f)));
        View footerView = new View(App.getAppContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(App.getAppContext(), 17.5f)));

        dataList = (ListView) rootView.findViewById(R.id.data_lv);

        topicAdapter = new TopicListV2Adapter(activity, new ArrayList<Topic>());

        // Both spacers are added before setAdapter, which older Android releases require. Passing
        // false for isSelectable means taps on the spacers produce no item clicks.
        dataList.addHeaderView(searchTopHeightView, null, false);
        dataList.addFooterView(footerView, null, false);
        dataList.setAdapter(topicAdapter);

        dataList.setOnItemClickListener(new TopicListItemClickListener(this));
        dataList.setOnScrollListener(new TopicListScrollListener(this));

        pullView = (PullRefreshView) rootView.findViewById(R.id.pullView);
        // Refresh state changes from the pull view go to TopicListRefreshListener, which reloads
        // page 1.
        pullView.setPullRefresh(new TopicListRefreshListener(this));

        // This listener decides, event by event, whether the pull view or the list itself handles
        // the touch.
        dataList.setOnTouchListener(new TopicListPullTouchListener(this));
    }

    /**
     * Builds a new TopicAuth on every call. The callback keeps the page number, so page 1 replaces
     * the rows and later pages append to them.
     */
    final void loadTopics(int page) {

        TopicAuth auth = new TopicAuth(title, activity);

        auth.getTopicPager(page, new TopicListLoadCallback(this, page));
    }

    @Override
    protected void initListeners() {

        loadTopics(1);
    }

    @Override
    public void showFragment() {
        logger.d("TopicFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(0);
        setTitleText(R.string.topic);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("TopicFragment#hideFragment");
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Redraws the current rows without fetching, whatever the result code is.
            case requestTopicDetail:
                topicAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("TopicFragment#onAttach");
        // Sets title to "TopicListFragment", the title every TopicAuth receives.
        this.title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {

        // Only a default branch exists, so no click is handled here.
        switch (view.getId()) {

            default:
                break;
        }
    }
}
