/*
 * Opens the topic details screen for the tapped row and publishes that topic through the static
 * TopicListFragment.selectedTopic.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.module.topic.model.Topic;
import com.pelrevan.module.topic.ui.activity.TopicActivity;

class TopicListItemClickListener implements AdapterView.OnItemClickListener {

    final TopicListFragment listFragment;

    TopicListItemClickListener(TopicListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The header spacer occupies list position 0, so position 1 maps to adapter item 0.
        // Spacers are not selectable, so they never reach this method.
        TopicListFragment.selectedTopic = (Topic) listFragment.topicAdapter.getItem(position - 1);
        // The result comes back under requestTopicDetail, which makes the fragment redraw its
        // rows. No extra string arguments are passed.
        listFragment.startActivityForResult(TopicActivity.createIntent(
                        App.getAppContext(), TopicActivity.class, R.string.topic_details, new String[0]),
                listFragment.requestTopicDetail);
    }
}
