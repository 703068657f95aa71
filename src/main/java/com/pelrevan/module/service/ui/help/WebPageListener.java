/*
 * On tap, asks for the web_page screen with three strings: the phy_guider title text, "data" and
 * the item's content.
 */
package com.pelrevan.module.service.ui.help;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.common.model.DataItem;

class WebPageListener implements View.OnClickListener {
	final SelfHelpFragment fragment;
	final DataItem item;

	WebPageListener(SelfHelpFragment owner, DataItem data) {
		fragment = owner;
		item = data;
	}

	@Override
	public void onClick(View v) {
		fragment.initFragment(R.string.web_page, fragment.getString(R.string.phy_guider), "data", item.getContent());
	}
}
