/*
 * Fetches the exam list for AudioFragment's item id behind a waiting dialog. PaperCallback
 * dismisses the dialog and handles the result.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.module.service.ui.cloud.ServiceAuth;

class SubmitClickListener implements View.OnClickListener {
    final AudioFragment audioFragment;

    SubmitClickListener(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void onClick(View v) {
        audioFragment.showWaitingDialog();
        new ServiceAuth(audioFragment.title, audioFragment.activity).getExamList(audioFragment.itemId, new PaperCallback(this));
    }
}
