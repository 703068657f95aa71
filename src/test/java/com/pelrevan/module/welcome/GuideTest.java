/*
 * Opens the first-run guide and walks its three-page ViewPager, checking that the bottom dot
 * matching the page is the selected one, that back on a middle page leaves the guide open, and
 * that a click on the last page finishes it with RESULT_OK.
 */
package com.pelrevan.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.module.welcome.ui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The first-run guide: three pages, the indicator follows the page, the last page closes it.
 */
public class GuideTest extends AppTest {

	@Test
	public void theGuideClosesOnlyFromItsLastPage() {
		NavigationActivity guide = open(NavigationActivity.class,
				NavigationActivity.createIntent(RuntimeEnvironment.getApplication()));
		ViewPager pager = guide.findViewById(R.id.view_pager);
		LinearLayout dots = guide.findViewById(R.id.navigation_bottom);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(dots.getChildAt(0).isSelected());

		pager.setCurrentItem(1, false);
		idle();
		assertFalse(dots.getChildAt(0).isSelected());
		assertTrue(dots.getChildAt(1).isSelected());

		guide.onBackPressed();
		assertFalse(guide.isFinishing());

		pager.setCurrentItem(2, false);
		idle();
		assertTrue(dots.getChildAt(2).isSelected());
		// The pager keeps the current page and its neighbours as children, so the loop clicks
		// whichever of them has a click listener.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertTrue(guide.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
	}
}
