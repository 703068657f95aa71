/*
 * Vote screen for a topic. A header shows title, content and total votes from the arguments, the
 * list shows the options loaded by getVoteOptions, and the footer holds the submit button.
 * Submitting sends the selected option; VoteSubmitCallback then requests the results, and
 * VoteResultCallback opens VoteResultFragment with the vote id and the chosen option id. The
 * progress dialog shown for each request is closed by the last callback in the chain.
 */
package com.pelrevan.module.topic.ui.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.topic.model.TopicAuth;
import com.pelrevan.module.topic.ui.adapter.VoteOptionAdapter;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Note：话题对应的投票页面
 */
public class TopicVoteFragment extends BaseFragment
        implements View.OnClickListener {

    private static Logger logger = Logger.getInstance(TopicVoteFragment.class);

    /**
     * Header views, filled in initListeners from the arguments.
     */
    private TextView titleView;
    private TextView contentView;
    private TextView totalView;

    private ListView listView;
    /**
     * Filled by VoteOptionsCallback. Its selected option is what submitVote sends.
     */
    VoteOptionAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("TopicVoteFragment#Attach");
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("TopicVoteFragment#initView");
        rootView.setBackgroundColor(getResources()
                .getColor(R.color.blue_bg));

        View headerView = LayoutInflater.from(App.getAppContext())
                .inflate(R.layout.layout_topic_vote_header, null);
        titleView = headerView.findViewById(R.id.title_tv);
        contentView = headerView.findViewById(R.id.content_tv);
        totalView = headerView.findViewById(R.id.total_tv);

        // The submit button lives in the footer layout, so its click listener is set on the
        // footer's view.
        View footerView = LayoutInflater.from(App.getAppContext())
                .inflate(R.layout.layout_topic_vote_footer, null);
        footerView.findViewById(R.id.submit_tv).setOnClickListener(this);

        listView = rootView.findViewById(R.id.lv);
        adapter = new VoteOptionAdapter(App.getAppContext(), new ArrayList<>());
        // Header and footer are added with isSelectable false, so they are not treated as
        // selectable items.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Expects exactly four arguments: vote id, title, content and total count. The total is
        // parsed as an int, so a non-numeric value throws NumberFormatException. With any other
        // count nothing is filled or loaded.
        if (hasArgs && 4 == args.length) {
            String voteId = args[0];
            titleView.setText(args[1]);
            contentView.setText(args[2]);
            // The vote_total string serves as the format pattern for the parsed count.
            totalView.setText(String.format(Locale.getDefault(),
                    getString(R.string.vote_total), Integer.parseInt(args[3])));
            showWaitingDialog();
            new TopicAuth(title, activity).getVoteOptions(voteId, new VoteOptionsCallback(this));
        }
    }

    @Override
    public void showFragment() {
        logger.d("TopicVoteFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        //初始化公用参数
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.vote);
        //私有参数
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("TopicVoteFragment#hideFragment");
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

    /**
     * 提交投票
     */
    private void submitVote() {
        // The dialog stays up across this request and the follow-up results request that
        // VoteSubmitCallback makes.
        showWaitingDialog();
        // getSelected must be non-null here; onClick checks it before calling.
        long optionId = adapter.getSelected().getId();
        // The option id also goes into the callback so it can be passed on to the results screen.
        new TopicAuth(title, activity).submitVote(
                optionId, new VoteSubmitCallback(this, optionId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_tv:
                // With no option chosen, a miss_option toast is shown and nothing is sent.
                if (null != adapter.getSelected()) {
                    submitVote();
                } else {
                    showToast(R.string.miss_option);
                }
                break;
            default:
                break;
        }
    }
}
