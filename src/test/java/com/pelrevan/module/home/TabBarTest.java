package com.pelrevan.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.home.ui.advice.AdviceFragment;
import com.pelrevan.module.home.ui.advice.FindFragment;
import com.pelrevan.module.home.ui.advice.MineFragment;
import com.pelrevan.module.home.ui.advice.ServiceFragment;
import com.pelrevan.module.home.ui.advice.TopicListFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's tab bar: each tab shows its fragment and colours its label; the service
 * button toggles its overlay; the topic tab needs a login.
 */
public class TabBarTest extends AppTest {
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
		assertTrue(shown().get(shown().size() - 1) instanceof ServiceFragment);
		assertEquals(color(R.color.blue_bg), label(R.id.service_tv));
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
		nextStarted();
		tap(R.id.topic_ll);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertShown(FindFragment.class, R.id.find_tv);

		loginAs("13800138000", "123456");
		tap(R.id.topic_ll);
		assertNull(nextStarted());
		assertShown(TopicListFragment.class, R.id.topic_tv);
	}

	private void tap(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	/** The one visible tab fragment is of this type, and only its label is blue. */
	private void assertShown(Class<?> type, int label) {
		List<Fragment> shown = shown();
		assertEquals(shown.toString(), 1, shown.size());
		assertTrue(shown.toString(), type.isInstance(shown.get(0)));
		for (int tab : new int[] {R.id.find_tv, R.id.main_question_tv, R.id.topic_tv, R.id.mine_tv}) {
			assertEquals(color(tab == label ? R.color.blue_bg : R.color.gray_hint), label(tab));
		}
	}

	private List<Fragment> shown() {
		List<Fragment> shown = new ArrayList<Fragment>();
		for (Fragment f : main.getFragmentManager().getFragments()) {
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
