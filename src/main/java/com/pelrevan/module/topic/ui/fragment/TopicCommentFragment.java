/*
 * Comment entry screen for a topic. The title bar's right text acts as the send button, and
 * sendComment checks the trimmed text before posting it for the topic id in args[0].
 * CommentCallback finishes the flow, clearing the text and closing this screen on success.
 */
package com.pelrevan.module.topic.ui.fragment;

import android.app.Activity;
import android.widget.EditText;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.topic.model.TopicAuth;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

/**
 * Note：提交评论的页面
 */
public class TopicCommentFragment extends BaseFragment {

    private static Logger logger = Logger.getInstance(TopicCommentFragment.class);

    /**
     * Read by sendComment and cleared by CommentCallback after a successful post.
     */
    EditText commentEditText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("TopicCommentFragment#onAttach");
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("TopicCommentFragment#initView");
        commentEditText = rootView.findViewById(R.id.comment_et);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void showFragment() {
        logger.d("TopicCommentFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        //初始化公用参数
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.comment);
        //私有参数
        setCenterIcon(0);
        setRightIcon(0);
        setRightText("发送");
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("TopicCommentFragment#hideFragment");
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

    /**
     * Leaving this screen through onTitleRightClick is what submits the comment.
     */
    @Override
    public void onTitleRightClick() {
        sendComment();
    }

    /**
     * 发送评论,先检查空,太短
     */
    private void sendComment() {
        // Trimming first means whitespace-only input counts as empty. For example "  abcd "
        // becomes "abcd", four characters, and is rejected as too short, while "hello" is sent.
        String content = commentEditText.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            showToast(R.string.comment_empty);
        } else if (content.length() < 5) {
            showToast(R.string.comment_too_short);
        } else {
            // Progress is shown before the request; every path of CommentCallback closes it with
            // dismissProgressDialog.
            showWaitingDialog();
            // args[0] is the topic id that TopicDetailsFragment passes when it opens this screen.
            // The title and activity go to TopicAuth along with it.
            new TopicAuth(title, activity).submitComment(args[0], content, new CommentCallback(this));
        }
    }
}
