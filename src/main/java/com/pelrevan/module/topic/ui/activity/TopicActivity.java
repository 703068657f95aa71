/*
 * Hosts the topic screens: a topic's details with its comments, comment entry, voting and vote
 * results. Fragments call initFragment with a string resource id as the screen type, plus string
 * arguments. It builds the matching fragment, gives it a layout id and the arguments in a Bundle,
 * and adds it under the string's text.
 */
package com.pelrevan.module.topic.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.topic.ui.fragment.TopicCommentFragment;
import com.pelrevan.module.topic.ui.fragment.TopicDetailsFragment;
import com.pelrevan.module.topic.ui.fragment.TopicVoteFragment;
import com.pelrevan.module.topic.ui.fragment.VoteResultFragment;
import com.pelrevan.utils.log.Logger;

/**
 * Note：话题item 点击详情 评论 投票 投票结果
 */
public class TopicActivity extends BaseActivity {

    private static Logger logger = Logger.getInstance(TopicActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.d("TopicActivity#onCreate");
        localClassName = getLocalClassName();
        initBaseActivity(true,false);
    }

    @Override
    public void initFragment(int type, String... args) {
        logger.d("TopicActivity#changeFragment type=%s,args=%s", getString(type), String.valueOf(args));
        Fragment f = null;
        // The Bundle carries the layout resource id under "fragment" and the arguments under
        // "args". For example, R.string.comment with a topic id gives TopicCommentFragment with
        // fragment_topic_comment_v2 and args[0] set to that id.
        Bundle bundle = new Bundle();
        switch (type) {
            case R.string.topic_details:
                f = new TopicDetailsFragment();
                bundle.putInt("fragment", R.layout.fragment_topic_details_v2);
                break;
            case R.string.vote:
                f = new TopicVoteFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            case R.string.vote_result:
                f = new VoteResultFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            case R.string.comment:
                f = new TopicCommentFragment();
                bundle.putInt("fragment", R.layout.fragment_topic_comment_v2);
                break;
            default:
                break;
        }
        // An unknown type leaves f null, so nothing is added.
        if (null != f) {
            bundle.putStringArray("args", args);
            f.setArguments(bundle);
            // The type's string text is also the name passed to addFragment.
            addFragment(getString(type), f);
        }
    }

    @Override
    protected void initViews() {
        logger.d("TopicActivity#initView");
    }

}
