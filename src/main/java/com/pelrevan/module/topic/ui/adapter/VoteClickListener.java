/*
 * Forwards a tap on a vote row's vote control to the VoteAdapter's callback, passing the vote id
 * and the Vote itself. When no callback is set, the tap is ignored.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.view.View;

import com.pelrevan.module.topic.model.Vote;

class VoteClickListener implements View.OnClickListener {
	final VoteAdapter adapter;
	final Vote vote;

    VoteClickListener(VoteAdapter adapter, Vote vote){
        this.adapter = adapter;
        this.vote = vote;
    }

	@Override
	public void onClick(View v) {
        if (adapter.listener != null) {
			adapter.listener.onExtraChanged(vote.getId(), vote);
		}
	}
}
