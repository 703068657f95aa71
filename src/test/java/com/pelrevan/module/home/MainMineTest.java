/*
 * Drives the main screen through AppTest's helpers. Opening the screen sends an update request.
 * When the server reports a newer version, a dialog appears; accepting it loads the package URL
 * into a WebView, whose download listener hands the file to a view intent. Opening the screen
 * again with the server on the current version must raise no new dialog. The Mine tab test checks
 * the logged-out entry, then logs in with a stored avatar and follows each row to the screen and
 * route extras it starts.
 */
package com.pelrevan.module.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.home.ui.advice.MineFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.mine.ui.activity.MineActivity;
import com.pelrevan.stub.Accounts;
import com.pelrevan.stub.MineEndpoints;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The main screen's update check and its Mine tab.
 */
public class MainMineTest extends AppTest {
	/**
	 * A small PNG image that the Mine tab test saves on the server as the account's avatar file.
	 */
	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/** Remembers the WebView the update download is handed to. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * Shared across tests and set only by loadUrl, so it is null until some shadowed WebView
		 * loads a URL, and afterwards holds the last one that did.
		 */
		static RecordingWebView last;

		@Implementation
		@Override
		protected void loadUrl(String url) {
			// The super call keeps ShadowWebView's own record, which getLastLoadedUrl reads later.
			super.loadUrl(url);
			last = this;
		}
	}

	/**
	 * Registering the shadow is what gives the test a handle on the WebView the app loads the
	 * download into.
	 */
	@Test
	@Config(shadows = RecordingWebView.class)
	public void newerVersionOffersTheDownloadAndCurrentOneShowsNothing() throws Exception {
		open(MainActivity.class, new Intent());
		waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The update request carries the app's current version, 1, which the server compares with
		// its own app entry.
		assertEquals("1", server.lastCall("app/v1/update").param("version"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否下载更新？", shadowOf(dialog).getMessage().toString());

		// Accepting loads the package URL under the server's media path into the recorded WebView.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		String apk = server.url("/media/mine/pelrevan-2.apk");
		assertEquals(apk, RecordingWebView.last.getLastLoadedUrl());
		// Plays the WebView's download start with the package MIME type; the listener must answer
		// with an ACTION_VIEW intent for the same URI.
		RecordingWebView.last.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 194);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(apk), view.getData());

		// Setting the server's version to the one the app sends means the next check finds nothing
		// newer.
		MineEndpoints.app(server).put("version", 1);
		open(MainActivity.class, new Intent());
		// Counting update calls waits until the second screen has asked; the idle afterwards lets
		// the reply be handled before the dialog check.
		waitFor("second check", () -> server.calls().stream().filter(c -> c.action().equals("app/v1/update")).count() == 2);
		idle();
		// The latest dialog is still the first one, so the second check showed none.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void mineTabShowsLoginEntryOrTheUserAndOpensItsScreens() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		// Logged out, the tab shows the login entry and hides the nickname.
		View tab = mineTab(main).rootView;
		assertEquals(View.VISIBLE, tab.findViewById(R.id.login_tv).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.nick_tv).getVisibility());
		tab.findViewById(R.id.login_tv).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Collection needs a login as well, so it also leads to the login screen.
		tab.findViewById(R.id.collection_ll).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The avatar file is stored on the server and linked to the account before logging in, so
		// the session's head URL points at it.
		String pic = server.files().save(PNG, "head.png");
		Accounts.of(server).byMobile("13800138000").put("pic", pic);
		loginAs("13800138000", "123456");
		main = open(MainActivity.class, new Intent());
		tab = mineTab(main).rootView;
		assertEquals(View.GONE, tab.findViewById(R.id.login_tv).getVisibility());
		// The phone appears masked: the first three and last four digits are kept around four
		// asterisks.
		assertTrue(texts(tab).containsAll(java.util.Arrays.asList("小晴", "138****8000")));
		// The avatar counts as shown once the image loader has cached a key starting with the
		// server host plus the stored file path.
		waitFor("avatar shown", () -> ImageLoader.getInstance().getMemoryCache().keys().stream()
				.anyMatch(k -> k.startsWith("http://203.0.113.10" + pic)));

		// Each row opens MineActivity with its route string id; the question and collection rows
		// also pass a one-element args array.
		assertRoute(tab, R.id.question_ll, R.string.mine_question, "question");
		assertRoute(tab, R.id.collection_ll, R.string.mine_collection, "collection");
		// Settings passes no args, so the expected array is empty, and the intent must carry an
		// empty args array rather than none, or assertArrayEquals fails.
		assertRoute(tab, R.id.settings_ll, R.string.mine_settings);
		tab.findViewById(R.id.info_ll).performClick();
		// A one-slot array lets the lambda store the intent, since a lambda can only capture
		// effectively final locals; the profile screen is started later, so it is polled for.
		Intent[] started = new Intent[1];
		waitFor("profile screen", () -> (started[0] = nextStarted()) != null);
		assertEquals(R.string.mine_info, started[0].getIntExtra("fragment", 0));
		// By the time the profile screen starts, a user details request has been made.
		assertNotNull(server.lastCall("user/v1/details"));
	}

	/**
	 * Clicks a Mine tab row and checks the intent it starts: MineActivity, the route in the
	 * fragment extra (0 if absent) and the args array.
	 */
	private static void assertRoute(View tab, int entry, int route, String... args) {
		tab.findViewById(entry).performClick();
		Intent intent = nextStarted();
		assertEquals(MineActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(route, intent.getIntExtra("fragment", 0));
		assertArrayEquals(args, intent.getStringArrayExtra("args"));
	}

	/** Taps the Mine tab and returns its fragment. */
	static MineFragment mineTab(MainActivity main) {
		// Tapping and then idling lets the fragment transaction commit before the search.
		main.findViewById(R.id.mine_ll).performClick();
		idle();
		for (Fragment f : main.getFragmentManager().getFragments()) {
			// Other tab fragments can stay added but hidden, so only a visible MineFragment
			// counts.
			if (f instanceof MineFragment && !f.isHidden()) {
				return (MineFragment) f;
			}
		}
		// Reached when the tap left no visible MineFragment.
		throw new AssertionError("no mine tab");
	}
}
