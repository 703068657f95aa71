/*
 * Sends a new question when the submit button is tapped, reading the title and content fields at
 * click time. If either is empty it shows a toast and sends nothing. Otherwise it opens a waiting
 * dialog and runs MineApi.askQuestion with a SubmitCallback, which dismisses the dialog when the
 * reply comes.
 */
package com.pelrevan.module.mine.ui.question;

import android.view.View;
import android.widget.EditText;

import com.pelrevan.R;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.string.StringUtils;

class SubmitClickListener implements View.OnClickListener {

    final MineQuestionSubmitFragment fragment;
    final EditText titleEditText;
    final EditText contentEditText;

    SubmitClickListener(MineQuestionSubmitFragment fragment, EditText titleEditText, EditText contentEditText) {
        this.fragment = fragment;
        this.titleEditText = titleEditText;
        this.contentEditText = contentEditText;
    }

    @Override
    public void onClick(View v) {
        String titleText = titleEditText.getText().toString();
        String content = contentEditText.getText().toString();
        // Sending needs text in both fields; either one empty is enough to stop.
        if (StringUtils.isEmpty(titleText) || StringUtils.isEmpty(content)) {
            fragment.showToast(R.string.content_empty);
        } else {
            fragment.showWaitingDialog();
            new MineApi(fragment.title, fragment.activity).askQuestion(titleText, content, "0", new SubmitCallback(this));
        }
    }
}
