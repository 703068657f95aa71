/*
 * Drives the app from the launcher intent to the main screen with native graphics, printing each
 * screen's texts and saving a PNG of it under target/screens. After the welcome screen it moves
 * the main looper forward so the delayed redirect runs. If the guide was started instead of the
 * main screen, the test pages through it, taps its last page and passes RESULT_OK back to the
 * welcome screen, which then starts the main screen.
 */
package com.pelrevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.welcome.ui.activity.NavigationActivity;
import com.pelrevan.module.welcome.ui.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: opens the launcher activity as a phone would, with the stand-in
 * server behind the app, and goes on to the main screen, printing each screen's texts and saving a
 * PNG of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.pelrevan", WelcomeActivity.class.getName());
		WelcomeActivity welcome = open(WelcomeActivity.class, launch);
		show("welcome", welcome);

		// Five seconds is well past the two-second delay WelcomeActivity posts before redirecting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = nextStarted();
		if (next.getComponent().getClassName().equals(NavigationActivity.class.getName())) {
			NavigationActivity guide = open(NavigationActivity.class, next);
			ViewPager pager = guide.findViewById(R.id.view_pager);
			// Each of the three pages is set without animation, and the looper is idled so the
			// page is laid out before its snapshot.
			for (int page = 0; page < 3; page++) {
				pager.setCurrentItem(page, false);
				idle();
				show("guide-" + (page + 1), guide);
			}
			currentPage(pager).performClick();
			// The guide must end with RESULT_OK. WelcomeActivity opens the main screen only for
			// request code 1 with that result.
			assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
			shadowOf(welcome).receiveResult(next, Activity.RESULT_OK, null);
			idle();
			next = nextStarted();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = open(MainActivity.class, next);
		// let the main screen's first server calls come back
		long end = System.currentTimeMillis() + 2000;
		// Idles every 20 ms for two seconds, so replies that arrive late still get their
		// main-thread callbacks run before the snapshot.
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		show("main", main);
	}

	/** The guide's last page, the one page that answers a tap. */
	private static View currentPage(ViewPager pager) {
		// The first child that has a click listener is taken. If none has one, the last page was
		// never laid out and the test fails.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("the guide's last page is not shown");
	}

	private static void show(String name, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + name + " (" + activity.getClass().getSimpleName() + "): "
				+ texts(root));
		// Math.max(1, ...) keeps the bitmap size valid when the root measures 0 because it was
		// never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()),
				Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
