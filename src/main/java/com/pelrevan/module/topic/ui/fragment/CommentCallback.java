/*
 * Handles the reply to a comment sent from TopicCommentFragment, closing the progress dialog on
 * both paths. On failure the server text is shown. On a non-null reply the shared selected topic's
 * comment count goes up and the screen closes.
 */
package com.pelrevan.module.topic.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.home.ui.advice.TopicListFragment;
import com.pelrevan.module.topic.model.Topic;

class CommentCallback implements ResponseCallback{

    final TopicCommentFragment fragment;

    CommentCallback(TopicCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String desc) {
        fragment.dismissProgressDialog();
        fragment.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgressDialog();
        if (null == data) {
            fragment.showToast(R.string.unknow_error);
        } else {
            Topic t = TopicListFragment.selectedTopic;
            if (null != t) {
                // TopicDetailsFragment.showFragment compares its cached count with this shared
                // topic, so this increment is what makes it reload the comments once it is shown
                // again.
                t.setCommentNum(t.getCommentNum() + 1);
            }
            fragment.commentEditText.setText("");
            fragment.showToast(R.string.comment_successful);
            // Same event onBackPressed and onLeftButtonClick send.
            fragment.popFragments(1);
        }
    }
}
