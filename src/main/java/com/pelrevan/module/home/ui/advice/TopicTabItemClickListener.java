/*
 * Opens the topic details screen for a tapped topic row while the topics tab is shown.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.module.topic.model.Topic;
import com.pelrevan.module.topic.ui.activity.TopicActivity;

class TopicTabItemClickListener implements AdapterView.OnItemClickListener {

    final TopicTabFragment tabFragment;

    TopicTabItemClickListener(TopicTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // In votes mode row taps do nothing here; votes are opened through
        // TopicVoteSelectListener.
        if (tabFragment.showingTopics) {
            // Position 0 is the header spacer, so position 1 is adapter item 0. The topic is
            // stored in the static TopicListFragment.selectedTopic.
            TopicListFragment.selectedTopic = (Topic) tabFragment.topicAdapter.getItem(position - 1);
            // requestTopicDetail has the list redrawn on return.
            tabFragment.startActivityForResult(TopicActivity.createIntent(
                            App.getAppContext(), TopicActivity.class, R.string.topic_details, new String[0]),
                    tabFragment.requestTopicDetail);

        }
    }
}
