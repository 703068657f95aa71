/*
 * Shows one topic with a header and a paged comment list, and lets the user like the topic or open
 * the comment screen. The topic comes from the static TopicListFragment.selectedTopic, which
 * CommentCallback also updates. initListeners loads page 1, CommentListCallback stores each page
 * and appends its items, and DetailsScrollListener asks for the next page at the list's end. When
 * the screen is shown again after a comment, showFragment sees the changed count and reloads from
 * page 1.
 */
package com.pelrevan.module.topic.ui.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.home.ui.advice.TopicListFragment;
import com.pelrevan.module.topic.model.CommentPager;
import com.pelrevan.module.topic.model.Topic;
import com.pelrevan.module.topic.model.TopicAuth;
import com.pelrevan.module.topic.ui.adapter.CommentListAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class TopicDetailsFragment extends BaseFragment
        implements View.OnClickListener {

    private static Logger logger = Logger.getInstance(TopicDetailsFragment.class);

    /**
     * Null when no topic was selected at initViews; the header, list and adapter are then never
     * set up.
     */
    Topic topic;
    /**
     * Kept so that ZanCallback and showFragment can update the like and comment counts shown in
     * it.
     */
    View headerView;
    private ListView listView;
    CommentListAdapter adapter;
    /**
     * -1 until initViews copies the topic's count; showFragment compares against it to spot new
     * comments.
     */
    private int commentCount = -1;
    /**
     * The last page received. It is null before the first reply and again once a reload starts.
     */
    CommentPager page;
    /**
     * Lets the first showFragment skip the comment-count check, since initListeners already loads page
     * 1.
     */
    private boolean firstShown = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("TopicDetailsFragment#onAttach");
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("TopicDetailsFragment#initView");
        if (null == TopicListFragment.selectedTopic) {
            return;
        }
        topic = TopicListFragment.selectedTopic;
        commentCount = topic.getCommentNum();

        headerView = LayoutInflater.from(getActivity()
        ).inflate(R.layout.layout_topic_details_header, null);

        headerView.findViewById(R.id.zan_ll).setOnClickListener(this);
        rootView.findViewById(R.id.submit_tv).setOnClickListener(this);

        ((TextView) headerView.findViewById(R.id.title_tv)).setText(topic.getTitle());
        ((TextView) headerView.findViewById(R.id.content_tv)).setText(topic.getContent());
        ((TextView) headerView.findViewById(R.id.zan_tv)).setText("" + topic.getZan());
        ((TextView) headerView.findViewById(R.id.num_tv)).setText(
                String.format(Locale.getDefault(), "留言内容(%d)", topic.getCommentNum()));

        listView = rootView.findViewById(R.id.comment_lv);
        // The header is added with isSelectable false, so it is not treated as a selectable item.
        listView.addHeaderView(headerView, null, false);

        // A blank 30dp footer leaves space at the bottom. It is also the last list position that
        // DetailsScrollListener checks.
        View footer = new View(getActivity());
        footer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getActivity(), 30.0F)));
        listView.addFooterView(footer, null, false);

        // The adapter starts empty; CommentListCallback fills it page by page.
        adapter = new CommentListAdapter(App.getAppContext(), new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new DetailsScrollListener(this));
    }

    @Override
    protected void initListeners() {
        // loadComments reads topic.getId(), so it runs only when initViews found a selected topic.
        if (null != topic) {
            loadComments(1);
        }
    }

    @Override
    public void showFragment() {
        logger.d("TopicDetailsFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        //初始化公用参数
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.topic_details);
        //私有参数
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
        // 再次显示时，若评论数有变化则刷新评论列表
        if (!firstShown) {
            // For example, a cached count of 3 and a selected topic now at 4 after CommentCallback
            // ran gives a header update and a fresh load.
            if (null != TopicListFragment.selectedTopic
                    && commentCount != TopicListFragment.selectedTopic.getCommentNum()) {
                commentCount = TopicListFragment.selectedTopic.getCommentNum();
                if (null != headerView) {
                    ((TextView) headerView.findViewById(R.id.num_tv)).setText(
                            String.format(Locale.getDefault(), "留言内容(%d)", commentCount));
                }
                // adapter is null when initViews found no topic.
                if (null != adapter) {
                    // Clearing the adapter and nulling page before loading page 1 keeps the new
                    // page from being appended to the old items. It also stops the scroll listener
                    // from paging with the old pager in the meantime.
                    adapter.clear();
                    page = null;
                    loadComments(1);
                }
            }
        } else {
            firstShown = false;
        }
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("TopicDetailsFragment#hideFragment");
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
     * 加载评论
     *
     * @param page 页码
     */
    void loadComments(int page) {
        // The parameter shadows the page field, which only CommentListCallback sets. topic must be
        // non-null here. The progress dialog shown first is closed by CommentListCallback.
        showWaitingDialog();
        new TopicAuth(title, activity).getTopicComments(String.valueOf(topic.getId()),
                page, new CommentListCallback(this));
    }

    /**
     * 点赞话题
     */
    private void praise() {
        // ZanCallback closes the dialog and, on success, raises the local like count shown in the
        // header.
        if (null != topic) {
            showWaitingDialog();
            new CommonRequest(title, activity).requestLike(topic.getId(),
                    1, new ZanCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zan_ll:
                praise();
                break;
            case R.id.submit_tv:
                // Opens the comment screen with the topic id, which TopicCommentFragment reads as
                // args[0]; TopicActivity maps R.string.comment to that fragment.
                if (null != topic) {
                    initFragment(R.string.comment,
                            String.valueOf(topic.getId()));
                }
                break;
            default:
                break;
        }
    }
}
