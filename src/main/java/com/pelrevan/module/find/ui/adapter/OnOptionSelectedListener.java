/*
 * Callback that receives the chosen vote option and the adapter's notifyListener flag.
 */
package com.pelrevan.module.find.ui.adapter;

import com.pelrevan.module.common.model.VoteOption;

public interface OnOptionSelectedListener
{
    void onOptionSelected(VoteOption option, boolean notifyListener);
}
