/*
 * Opens MainActivity with no tab extra, waits for the banner's pictures to load and for the banner
 * to move on by itself, then gives it the same three pictures twice. The caller's list must stay
 * at three, the pager at five pages and the dot row at three. The testing entry sends a logged-out
 * user to login; once logged in, each of the three entries starts FindActivity with its route in
 * the fragment extra.
 */
package com.pelrevan.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.ImageSlideView;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.login.ui.activity.LoginActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The find tab: its banner plays its three pictures; the entries open the find screens, or the
 * login screen first.
 */
public class FindTabTest extends AppTest {

	@Test
	public void bannerPlaysAndEntriesOpenTheirRoutesOnceLoggedIn() {
		MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ViewPager pager = main.findViewById(R.id.viewPager);
		// Three pictures give five pager pages, two more than there are pictures.
		assertEquals(5, pager.getAdapter().getCount());
		waitFor("banner pictures", () -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
					return false;
				}
			}
			// Every child needs a drawable and there must be at least one child, so an empty pager
			// does not pass.
			return pager.getChildCount() > 0;
		});
		int first = pager.getCurrentItem();
		// The current item changes with no touch, so the banner advances by itself.
		waitFor("banner to move on", () -> pager.getCurrentItem() != first);
		// given its pictures again, the banner pads its own copy and leaves the list as it was
		ImageSlideView banner = main.findViewById(R.id.slide_sv);
		List<String> pictures = Arrays.asList("drawable://2130903135", "drawable://2130903136", "drawable://2130903137");
		banner.initImages(RuntimeEnvironment.getApplication(), pictures);
		banner.initImages(RuntimeEnvironment.getApplication(), pictures);
		assertEquals(3, pictures.size());
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) banner.findViewById(R.id.dotLayout)).getChildCount());

		// entries and routes are parallel: entry i must start FindActivity with routes[i] as its
		// fragment extra.
		int[] entries = {R.id.testing_rl, R.id.healthy_rl, R.id.dynamic_rl};
		int[] routes = {R.string.six_testing, R.string.healthy, R.string.note};
		main.findViewById(R.id.testing_rl).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		loginAs("13800138000", "123456");
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			Intent started = nextStarted();
			assertEquals(FindActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(routes[i], started.getIntExtra("fragment", 0));
		}
		// No intent is left over, so each tap started exactly one activity.
		assertTrue(nextStarted() == null);
	}
}
