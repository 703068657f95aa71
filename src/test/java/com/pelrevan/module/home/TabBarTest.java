/*
 * Opens MainActivity on the find route and taps the tab bar's entries. After each tap it checks
 * which fragments the fragment manager holds as added and not hidden, their types and the label
 * colours; for the topic tab it also checks the resource ids the bar's icons were created from.
 * The service tab is an overlay: while it is shown it sits on top of the previous tab, so two
 * fragments are visible and that state is checked by hand. Every helper reads the main field,
 * which each test sets first.
 */
package com.pelrevan.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.home.ui.advice.AdviceFragment;
import com.pelrevan.module.home.ui.advice.FindFragment;
import com.pelrevan.module.home.ui.advice.MineFragment;
import com.pelrevan.module.home.ui.advice.ServiceFragment;
import com.pelrevan.module.home.ui.advice.TopicTabFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's tab bar: each tab shows its fragment and colours its label; the service
 * button toggles its overlay; the topic tab needs a login, and its own switch leaves the tab
 * bar's icons to the bar.
 */
public class TabBarTest extends AppTest {
	/**
	 * Set by each test before any helper runs; tap, shown, label and color all read it.
	 */
	private MainActivity main;

	@Test
	public void tabsShowTheirFragmentsAndColourTheirLabels() {
		main = open(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(),
				MainActivity.class, R.string.find));
		assertShown(FindFragment.class, R.id.find_tv);

		tap(R.id.question_ll);
		assertShown(AdviceFragment.class, R.id.main_question_tv);

		tap(R.id.mine_ll);
		assertShown(MineFragment.class, R.id.mine_tv);

		tap(R.id.service_ll);
		// Two fragments are visible here, the Mine tab and the service overlay above it, so
		// assertShown cannot be used; the overlay comes last in the manager's list.
		assertTrue(shown().get(shown().size() - 1) instanceof ServiceFragment);
		assertEquals(color(R.color.blue_bg), label(R.id.service_tv));
		// A second tap removes the overlay, restoring the Mine tab and a grey service label.
		tap(R.id.service_ll);
		assertShown(MineFragment.class, R.id.mine_tv);
		assertEquals(color(R.color.gray_hint), label(R.id.service_tv));

		tap(R.id.find_ll);
		assertShown(FindFragment.class, R.id.find_tv);
	}

	@Test
	public void theTopicTabNeedsALogin() {
		main = open(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(),
				MainActivity.class, R.string.find));
		// Discards the intent that opening the screen left, so the next read sees only what the
		// topic tap starts.
		nextStarted();
		tap(R.id.topic_ll);
		// Logged out, the topic tap opens the login screen and the find tab stays shown.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertShown(FindFragment.class, R.id.find_tv);

		loginAs("13800138000", "123456");
		tap(R.id.topic_ll);
		// Logged in, the tap starts nothing and switches the tab.
		assertNull(nextStarted());
		assertShown(TopicTabFragment.class, R.id.topic_tv);
		// Only the topic icon is in its active form; find and mine keep their plain ones.
		assertIcons(R.mipmap.fx, R.mipmap.ht_1, R.mipmap.wd);

		// the topic tab's own topic/vote switch shares the tab bar's ids
		View page = shown().get(0).getView();
		// The page's own vote and topic rows are clicked through the page view, because
		// main.findViewById could return the bar's view with the same id.
		page.findViewById(R.id.vote_ll).performClick();
		assertIcon(page, R.id.vote_iv, R.mipmap.toupiao);
		page.findViewById(R.id.topic_ll).performClick();
		assertIcon(page, R.id.topic_iv, R.mipmap.huati_2);
		// After the page's switch is used, tapping Mine must still set the bar's icons, so the
		// switch has not taken over the bar's topic icon.
		settle();
		tap(R.id.mine_ll);
		assertShown(MineFragment.class, R.id.mine_tv);
		assertIcons(R.mipmap.fx, R.mipmap.ht, R.mipmap.wd_1);
	}

	private void tap(int id) {
		// Searching inside action_bar resolves ids that the topic page also uses to the bar's own
		// views.
		main.findViewById(R.id.action_bar).findViewById(id).performClick();
		idle();
	}

	/** The tab bar's find, topic and mine icons. */
	private void assertIcons(int find, int topic, int mine) {
		View bar = main.findViewById(R.id.action_bar);
		assertIcon(bar, R.id.find_iv, find);
		assertIcon(bar, R.id.topic_iv, topic);
		assertIcon(bar, R.id.mine_iv, mine);
	}

	private static void assertIcon(View parent, int id, int icon) {
		// Compares the resource id Robolectric records for the drawable, not the drawable object
		// itself.
		assertEquals(icon, shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId());
	}

	/** The one visible tab fragment is of this type, and only its label is blue. */
	private void assertShown(Class<?> type, int label) {
		List<Fragment> shown = shown();
		// The fragment list is the failure message, so a wrong count shows what was visible.
		assertEquals(shown.toString(), 1, shown.size());
		assertTrue(shown.toString(), type.isInstance(shown.get(0)));
		// The service label is left out here; the tab test checks its colour separately.
		for (int tab : new int[] {R.id.find_tv, R.id.main_question_tv, R.id.topic_tv, R.id.mine_tv}) {
			assertEquals(color(tab == label ? R.color.blue_bg : R.color.gray_hint), label(tab));
		}
	}

	private List<Fragment> shown() {
		List<Fragment> shown = new ArrayList<Fragment>();
		for (Fragment f : main.getFragmentManager().getFragments()) {
			// Fragments the manager still lists but that are not added, or are hidden, are not
			// counted.
			if (f.isAdded() && !f.isHidden()) {
				shown.add(f);
			}
		}
		return shown;
	}

	private int label(int id) {
		return ((TextView) main.findViewById(id)).getCurrentTextColor();
	}

	private int color(int id) {
		return main.getResources().getColor(id);
	}
}
