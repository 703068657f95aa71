/*
 * Opens the detail screen for the fourth guider slot. After FindFragment's login check (reached as
 * owner.owner) succeeds, the captured Guider is stored in AdviceFragment.selectedAdvice, and only
 * then is AdviceActivity started.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.module.advice.ui.activity.AdviceActivity;

class GuiderFourthClickListener implements View.OnClickListener {
    final GuiderLoadCallback owner;
    final Guider guide;

    GuiderFourthClickListener(GuiderLoadCallback owner, Guider guide) {
        this.owner = owner;
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.isLoggedIn()) {
            AdviceFragment.selectedAdvice = guide;
            owner.owner.startActivity(AdviceActivity.createIntent(
                    owner.owner.getActivity(), AdviceActivity.class, R.string.guider_info));
        }
    }
}
