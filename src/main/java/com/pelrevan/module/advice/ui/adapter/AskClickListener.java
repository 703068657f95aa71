/*
 * Opens the question screen for one guider when a row's ask view is clicked, passing the guider id
 * as the only string argument.
 */
package com.pelrevan.module.advice.ui.adapter;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.module.advice.ui.activity.AdviceActivity;

/**
 * 功能描述:点击提问事件
 */
class AskClickListener implements View.OnClickListener {

    final GuiderAdapter adapter;
    final Guider guider;

    AskClickListener(GuiderAdapter adapter, Guider guider) {
        this.adapter = adapter;
        this.guider = guider;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the adapter when the click happens, and the id is sent as a
        // decimal string.
        adapter.context.startActivity(AdviceActivity.createIntent(adapter.context, AdviceActivity.class, R.string.guider_ask,
                new String[]{String.valueOf(guider.getGuiderId())}));
    }
}
