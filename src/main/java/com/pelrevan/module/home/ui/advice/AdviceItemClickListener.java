/*
 * Handles a tap on the advice list by publishing the tapped Guider through a static field and then
 * starting AdviceActivity with the guider_info title.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.R;
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.module.advice.ui.activity.AdviceActivity;

class AdviceItemClickListener implements AdapterView.OnItemClickListener {
    final AdviceFragment owner;

    AdviceItemClickListener(AdviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The static field is assigned before startActivity so the new screen can read the chosen
        // item. The position indexes guiderAdapter directly.
        AdviceFragment.selectedAdvice = (Guider) owner.guiderAdapter.getItem(position);
        owner.startActivity(AdviceActivity.createIntent(owner.getActivity(), AdviceActivity.class, R.string.guider_info));
    }
}
