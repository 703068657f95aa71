/*
 * Receives item actions from the vote adapter, and only onExtraChanged does anything. When the
 * extra is present, it is cast to Vote and the vote screen opens with the vote's id, title,
 * content and count as string arguments. The screen's result returns to the fragment under
 * requestVote.
 */
package com.pelrevan.module.home.ui.advice;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.module.topic.model.Vote;
import com.pelrevan.module.topic.ui.activity.TopicActivity;

class TopicVoteSelectListener implements ItemActionCallback {

    final TopicTabFragment tabFragment;

    TopicVoteSelectListener(TopicTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    /**
     * No action on a plain result.
     */
    @Override
    public void onResult(String result) {

    }

    /**
     * State changes are ignored.
     */
    @Override
    public void onStateChanged(long id, boolean state) {

    }

    @Override
    public void onExtraChanged(long id, Object extra) {

        // A null extra is ignored. A non-null extra that is not a Vote throws ClassCastException.
        if (extra != null) {

            // Example: id 7 and a count of 15 give the arguments {"7", title, content, "15"}.
            Vote vote = (Vote) extra;
            // Under requestVote the result adds the vote id back in the fragment.
            tabFragment.startActivityForResult(TopicActivity.createIntent(
                    App.getAppContext(), TopicActivity.class,
                    R.string.vote, new String[]{String.valueOf(id), vote.getTitle(), vote.getContent(),
                            String.valueOf(vote.getNum())}), tabFragment.requestVote);
        }
    }

    /**
     * Loaded images need no handling here.
     */
    @Override
    public void onImageLoaded(DataItem item, Bitmap bitmap) {

    }
}
