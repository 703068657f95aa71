/*
 * Launches WelcomeActivity as the launcher would and follows where it goes. Without the guide flag
 * it starts NavigationActivity, and the flag is already set at that point; the guide's OK result
 * then continues to MainActivity. With the flag already set, it goes to MainActivity directly.
 * Either path must finish the welcome screen and show FindFragment, with the find label, in the
 * content area.
 */
package com.pelrevan.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.home.ui.advice.FindFragment;
import com.pelrevan.module.welcome.ui.activity.NavigationActivity;
import com.pelrevan.module.welcome.ui.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;

/**
 * The launcher: a first run goes through the guide to the main screen, a later run straight there.
 */
public class StartTest extends AppTest {

	/**
	 * Matches the launcher's intent for the welcome screen, so start-up takes its launch path.
	 */
	private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN)
			.addCategory(Intent.CATEGORY_LAUNCHER)
			.setClassName("com.pelrevan", WelcomeActivity.class.getName());

	@Test
	public void aFirstRunGoesThroughTheGuide() {
		WelcomeActivity welcome = open(WelcomeActivity.class, LAUNCH);
		// Runs the main-looper tasks due within three seconds, so any delayed welcome step has run
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent guide = nextStarted();
		assertEquals(NavigationActivity.class.getName(), guide.getComponent().getClassName());
		// The flag is set as soon as the guide is started, before the guide returns.
		assertTrue(AppConfig.userSession.isNavigation());

		// Delivers the guide's OK result back to the welcome screen, which then moves on to the
		// main screen.
		shadowOf(welcome).receiveResult(guide, Activity.RESULT_OK, null);
		assertMainWithFindTab(welcome);
	}

	@Test
	public void aLaterRunGoesStraightToTheMainScreen() {
		// Sets the flag a first run leaves behind, so the guide is skipped.
		AppConfig.userSession.setNavigation(true);
		WelcomeActivity welcome = open(WelcomeActivity.class, LAUNCH);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertMainWithFindTab(welcome);
	}

	private static void assertMainWithFindTab(WelcomeActivity welcome) {
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// Opening MainActivity with the exact intent the welcome screen started checks that its
		// extras select the find tab.
		MainActivity main = open(MainActivity.class, next);
		Fragment shown = main.getFragmentManager().findFragmentById(R.id.content);
		assertTrue(shown instanceof FindFragment);
		assertTrue(texts(main.getWindow().getDecorView()).contains(string(R.string.find)));
	}
}
