/*
 * Moves the help screen to its next suggested item, or closes the screen once the last page is
 * reached.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.module.service.ui.cloud.ServiceAuth;

class NextButtonListener implements View.OnClickListener {
	final SelfHelpFragment fragment;
	NextButtonListener(SelfHelpFragment owner) {
		fragment = owner;
	}
	@Override
	public void onClick(View v) {
		//点击下一个推荐
		if (fragment.player != null) {
			fragment.player.stop();
		}

		// guideType 1 shows a single item. Otherwise pageIndex counts up from 1: two taps fetch
		// new items, and the tap on page 3 pops the fragment.
		if (fragment.guideType == 1 || fragment.pageIndex == 3) {
			fragment.popFragments(1);
		} else {
			fragment.pageIndex++;

			//随机选择一种疗法
			int code;
			if (fragment.physicalGuide) {
				code = 10;
			} else {
				// Draws from the first five functionCodes entries until one not yet in selectedIds
				// comes up, then records it so later taps differ. Physical guidance always asks
				// for code 10.
				code = ServiceSelfFragment.functionCodes[(int)(Math.random() * 5)];

				while (ServiceSelfFragment.selectedIds.contains(code)) {
					code = ServiceSelfFragment.functionCodes[(int)(Math.random() * 5)];
				}

				ServiceSelfFragment.selectedIds.add(code);
			}

			new ServiceAuth(fragment.title, fragment.activity).getRandomItems(code, 1, new RandomQuestionCallback(this, code));
		}
	}
}
