/*
 * Reacts to a tap on a vote option row by updating VoteOptionAdapter's shared selected field and
 * asking it to redraw.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.VoteOption;

class OptionClickListener implements View.OnClickListener {
	final VoteOptionAdapter adapter;
	final VoteOption option;

    OptionClickListener(VoteOptionAdapter adapter, VoteOption option){
        this.adapter = adapter;
        this.option = option;
    }

	@Override
	public void onClick(View v) {
        // single choice: select this option and deselect the previous one
        if (!option.isSelected()) {
            option.setSelected(true);
            if(adapter.selected != null){
                adapter.selected.setSelected(false);
            }
            adapter.selected = option;
            adapter.notifyDataSetChanged();
        }
	}
}
