/*
 * Opens the tapped entry of whichever list is active: an advice item in AdviceActivity, or a test
 * group as the test paper screen.
 */
package com.pelrevan.module.mine.ui.collection;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.R;
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.module.advice.ui.activity.AdviceActivity;
import com.pelrevan.module.find.model.TestingGroup;
import com.pelrevan.module.home.ui.advice.AdviceFragment;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionFragment owner;
	CollectionItemClickListener(CollectionFragment fragment) {owner=fragment;}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.showAdvice) {
			// The chosen Guider is handed over through the static AdviceFragment.selectedAdvice,
			// so it is set before the activity starts.
			AdviceFragment.selectedAdvice = (Guider) owner.adviceAdapter.getItem(position);
			owner.startActivity(AdviceActivity.createIntent(owner.getActivity(), AdviceActivity.class, R.string.guider_info));
		} else {
			TestingGroup item = (TestingGroup) owner.testAdapter.getItem(position);
			// The group's id, as a string, and its title become the two args for
			// R.string.test_paper.
			owner.initFragment(R.string.test_paper, String.valueOf(item.getId()), item.getTitle());
		}
	}
}
