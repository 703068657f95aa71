/*
 * Switches a single ListView between a topics tab and a votes tab. The showingTopics flag decides
 * which adapter is attached, which loader the refresh and scroll handlers call, and whether a row
 * tap opens topic details. Each tab keeps its own pager reply and adapter. A tab switch reuses
 * loaded rows and only loads page 1 if that tab has never had a successful reply. Vote rows open
 * the vote screen through TopicVoteSelectListener. When that screen returns a "vote" extra, the id
 * is added to the vote adapter in onActivityResult.
 */
package com.pelrevan.module.home.ui.advice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.frame.ui.widget.PullRefreshView;
import com.pelrevan.module.topic.model.Topic;
import com.pelrevan.module.topic.model.TopicAuth;
import com.pelrevan.module.topic.model.TopicPager;
import com.pelrevan.module.topic.model.VotePager;
import com.pelrevan.module.topic.ui.adapter.TopicListAdapter;
import com.pelrevan.module.topic.ui.adapter.VoteAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

/**
 * @category 话题页面
 */
public class TopicTabFragment extends BaseFragment implements View.OnClickListener {

    private static Logger logger = Logger.getInstance(TopicTabFragment.class);

    /**
     * Icon images are swapped on each tab switch: huati_2 and toupiao_1 while topics are shown,
     * huati_ and toupiao while votes are shown.
     */
    private ImageView topicIcon, voteIcon;

    ListView dataList;
    /**
     * Last topic page reply; null until the first successful topic load.
     */
    TopicPager topicData;
    /**
     * Last vote page reply; stays null until the votes tab is opened and loads.
     */
    VotePager voteData;

    TopicListAdapter topicAdapter;
    VoteAdapter voteAdapter;

    PullRefreshView pullView;

    public static Topic selectedTopic;
    /**
     * Starts true, to match the initial icons and topicAdapter being the first adapter attached.
     */
    boolean showingTopics = true;
    /**
     * Raw y of the latest ACTION_DOWN, shared with the pull touch handler.
     */
    float downY;
    /**
     * Set while a pull gesture is being passed to the pull view.
     */
    boolean pulling;

    /**
     * Request codes of the topic details and vote screens.
     */
    final int requestTopicDetail = 1;
    final int requestVote = 2;

    public TopicTabFragment() {
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("TopicFragment#initView");

        // The no-op listener never consumes root touches.
        rootView.setOnTouchListener(new TopicTabNoopTouchListener(this));

        topicIcon = (ImageView) rootView.findViewById(R.id.topic_iv);
        topicIcon.setImageResource(R.mipmap.huati_2);
        voteIcon = (ImageView) rootView.findViewById(R.id.vote_iv);
        voteIcon.setImageResource(R.mipmap.toupiao_1);
        rootView.findViewById(R.id.topic_ll).setOnClickListener(this);
        rootView.findViewById(R.id.vote_ll).setOnClickListener(this);

        // Equal spacers serve as header and footer, each its own view (a short list shows both),
        // so adapter positions are offset by one.
        View searchTopHeightView = new View(App.getAppContext());
        searchTopHeightView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(App.getAppContext(), 17.5f)));
        View footerView = new View(App.getAppContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(App.getAppContext(), 17.5f)));

        dataList = (ListView) rootView.findViewById(R.id.data_lv);

        topicAdapter = new TopicListAdapter(activity, new ArrayList<Topic>());

        // Built up front but attached only when the votes tab is picked. Its item actions go to
        // TopicVoteSelectListener.
        voteAdapter = new VoteAdapter(activity, new ArrayList<>(),
                new TopicVoteSelectListener(this));

        // Added before setAdapter, and not selectable. These spacers stay in place when a later
        // setAdapter swaps topics and votes.
        dataList.addHeaderView(searchTopHeightView, null, false);
        dataList.addFooterView(footerView, null, false);
        dataList.setAdapter(topicAdapter);

        dataList.setOnItemClickListener(new TopicTabItemClickListener(this));
        dataList.setOnScrollListener(new TopicTabScrollListener(this));

        pullView = (PullRefreshView) rootView.findViewById(R.id.pullView);
        pullView.setPullRefresh(new TopicTabRefreshListener(this));

        // Routes each touch either to the pull view or to the list.
        dataList.setOnTouchListener(new TopicTabPullTouchListener(this));
    }

    /**
     * Each call builds a new TopicAuth. The callback keeps the page, so page 1 replaces the topic
     * rows and later pages append.
     */
    final void loadTopics(int page) {

        TopicAuth auth = new TopicAuth(title, activity);

        auth.getTopicPager(page, new TopicTabTopicLoadCallback(this, page));
    }

    /**
     * Same pattern as loadTopics, filling voteAdapter instead.
     */
    final void loadVotes(int page) {

        TopicAuth auth = new TopicAuth(title, activity);

        auth.getVotePager(page, new TopicTabVoteLoadCallback(this, page));
    }

    @Override
    protected void initListeners() {

        // Only topics load at start; votes wait for the first switch to their tab.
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

            // Redraws the topic rows from current data without fetching.
            case requestTopicDetail:
                topicAdapter.notifyDataSetChanged();
                break;

            case requestVote:

                // Acts only on a RESULT_OK reply that carries a "vote" string.
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getStringExtra("vote") != null) {

                    // The extra must hold a decimal long, for example "42" adds 42L. Any
                    // non-numeric text throws NumberFormatException.
                    voteAdapter.addVote(Long.parseLong(data.getStringExtra("vote")));
                }

                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("TopicFragment#onAttach");
        this.title = getClass().getSimpleName();
    }

    // 点击单个图标
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.topic_ll:

                // A tap is ignored when topics are already shown or a refresh is in progress.
                if (!showingTopics && !pullView.isRefreshing()) {

                    dataList.setAdapter(topicAdapter);
                    showingTopics = true;
                    topicIcon.setImageResource(R.mipmap.huati_2);
                    voteIcon.setImageResource(R.mipmap.toupiao_1);

                    // Topics already loaded are reused as they are; page 1 is fetched only if no
                    // topic reply has arrived yet.
                    if (topicData == null) {
                        loadTopics(1);
                    }
                }

                break;

            case R.id.vote_ll:

                // Mirrors the topics branch: the tap is ignored when votes are already shown or a
                // refresh is running.
                if (showingTopics && !pullView.isRefreshing()) {
                    dataList.setAdapter(voteAdapter);
                    showingTopics = false;
                    topicIcon.setImageResource(R.mipmap.huati_);
                    voteIcon.setImageResource(R.mipmap.toupiao);

                    if (voteData == null) {
                        loadVotes(1);
                    }
                }

                break;
            default:
                break;
        }
    }
}
