/*
 * Lets the user type a question for the selected guider and send it. Tapping the title bar's right
 * text runs submitQuestion, which sends the text and args[0] through MineApi, and SubmitCallback
 * handles the reply. The back key and the left button both pop one fragment.
 */
package com.pelrevan.module.advice.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.mine.model.MineApi;

public class AskFragment extends BaseFragment {

    private EditText commentEditText;

    @Override
    protected void initViews() {
        commentEditText = (EditText) rootView.findViewById(R.id.comment_et);
        commentEditText.setHint(R.string.guider_ask_hint);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showFragment() {
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(getString(R.string.guider_info));
        setCenterIcon(0);
        setRightIcon(0);

        setRightText("发送");
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    /**
     * Empty text is rejected with a toast before any request is made; otherwise the waiting dialog
     * comes up first, and SubmitCallback dismisses a dialog on either outcome.
     */
    private void submitQuestion() {
        String content = commentEditText.getText().toString();

        if (!TextUtils.isEmpty(content)) {
            showWaitingDialog();

            // args[0] is the guider id string placed in the arguments by initFragment, and title
            // comes from onAttach.
            new MineApi(title, activity)
                    .askQuestion("咨询", content, args[0], new SubmitCallback(this));
        } else {
            showToastText("内容不能为空");
        }
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    /**
     * Submission runs from onTitleRightClick, not from a click listener, since initListeners is empty.
     */
    @Override
    public void onTitleRightClick() {
        submitQuestion();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // title becomes the simple class name, which is the value given to MineApi.
        title = getClass().getSimpleName();
    }
}
