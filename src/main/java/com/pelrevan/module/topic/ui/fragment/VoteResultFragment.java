/*
 * Results screen for a vote; its arguments are the vote id and the option the user chose.
 * initListeners requests the results. VoteResultLoadCallback then fills the header and gives the
 * adapter the total, the chosen option id and the per-option rows. Leaving by back or by the title
 * bar's left button finishes with RESULT_OK and the vote id in the result intent.
 */
package com.pelrevan.module.topic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.topic.model.TopicAuth;
import com.pelrevan.module.topic.ui.adapter.VoteStatisticsAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

/**
 * Note：话题对应的投票结果页面
 */
public class VoteResultFragment extends BaseFragment {

    private static Logger logger = Logger.getInstance(VoteResultFragment.class);

    /**
     * Package-visible so VoteResultLoadCallback can fill them once the results arrive.
     */
    TextView titleView;
    TextView contentView;
    TextView totalView;

    private ListView listView;
    VoteStatisticsAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("TopicVotePercentFragment#onAttach");
        title = this.getClass().getSimpleName();
    }

    /**
     * Both onBackPressed and onLeftButtonClick close this screen and return the vote id.
     */
    @Override
    public void onBackPressed() {
        finishWithVote();
    }

    @Override
    protected void initViews() {
        logger.d("TopicVotePercentFragment#initView");
        rootView.setBackgroundColor(getResources()
                .getColor(R.color.gray_bg));

        View headerView = LayoutInflater.from(App.getAppContext())
                .inflate(R.layout.layout_topic_vote_header, null);
        titleView = headerView.findViewById(R.id.title_tv);
        contentView = headerView.findViewById(R.id.content_tv);
        totalView = headerView.findViewById(R.id.total_tv);


        // A blank 35dp footer leaves space under the last row.
        View footerView = new View(App.getAppContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(App.getAppContext(), 35.0F)));

        listView = rootView.findViewById(R.id.lv);
        // Created with a zero total and a zero selected id. VoteResultLoadCallback sets both
        // before adding rows.
        adapter = new VoteStatisticsAdapter(App.getAppContext(), new ArrayList<>(), 0, 0L);
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
    }

    /**
     * 结束当前页面，并把投票 id 带回
     */
    private void finishWithVote() {
        Intent intent = new Intent();
        // The vote id from args[0] goes back under the "vote" key.
        intent.putExtra("vote", args[0]);
        finishWithResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void initListeners() {
        // Needs exactly two arguments, as VoteResultCallback passes. With any other count nothing
        // is loaded and the list stays empty.
        if (hasArgs && 2 == args.length) {
            showWaitingDialog();
            new TopicAuth(title, activity).getVoteResult(args[0], new VoteResultLoadCallback(this));
        }
    }

    @Override
    public void showFragment() {
        logger.d("TopicVotePercentFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        //初始化公用参数
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.vote_result);
        //私有参数
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("TopicVotePercentFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        finishWithVote();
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
}
