package com.pelrevan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.frame.net.ServerRequest;
import com.pelrevan.module.login.data.LoginAuth;
import com.pelrevan.module.login.data.LoginUser;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.stub.Endpoints;
import com.pelrevan.stub.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: a fresh stand-in server for each test, the app pointed at it, and a
 * fresh session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	private Set<Object> earlierCalls;

	@Before
	public void startServer() throws Exception {
		// one external storage path for the whole run, as on a phone (the app fixes its folders on
		// it when their classes first load), emptied for each test
		Path sdcard = Paths.get("target", "sdcard").toAbsolutePath();
		// Reverse order deletes files before the folders that hold them, since File.delete fails
		// on a non-empty folder.
		if (Files.exists(sdcard)) {
			try (Stream<Path> files = Files.walk(sdcard)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(sdcard);
		ShadowEnvironment.setExternalStorageDirectory(sdcard);
		server = Endpoints.start();
		// Points the app at this test's server through the property that AppConfig names.
		System.setProperty(AppConfig.SERVER_PROPERTY, server.baseUrl());
		// the session is a process-wide singleton: load it anew from this test's preferences
		Field instance = LoginUser.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the static field makes getInstance build a new session instead of returning the
		// previous test's.
		instance.set(null, null);
		AppConfig.userSession = LoginUser.getInstance(RuntimeEnvironment.getApplication());
		AppConfig.userSession.load();
		// Requests still in flight from earlier tests are recorded, so settle does not wait for
		// them.
		Set<?> calls = currentCalls();
		// Volley locks this set while adding and removing requests, so the copy is taken under the
		// same lock.
		synchronized (calls) {
			earlierCalls = new HashSet<Object>(calls);
		}
	}

	/**
	 * The setting stays on this machine's (stopped) server, so image loads still queued from this
	 * test never reach the code's own addresses.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (server replies arrive on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// Ten-second limit; the looper is idled before each check, so callbacks posted by replies
		// run first.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition that already holds never times out.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Runs the main looper until every server call this test's app has made is answered and
	 * delivered (calls still left over from earlier tests are not waited for).
	 */
	protected void settle() {
		waitFor("the server's replies", () -> {
			Set<?> calls = currentCalls();
			synchronized (calls) {
				// Done once no in-flight request is new: each one still current was already
				// present when the test started.
				return earlierCalls.containsAll(calls);
			}
		});
	}

	/**
	 * Reads Volley's private in-flight set by reflection; a renamed field in either class shows up
	 * as an AssertionError here.
	 */
	private static Set<?> currentCalls() {
		try {
			Field queue = ServerRequest.class.getDeclaredField("requestQueue");
			queue.setAccessible(true);
			Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
			current.setAccessible(true);
			return (Set<?>) current.get(queue.get(ServerRequest.getInstance(App.getAppContext())));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts an activity through its whole start-up, as the system would. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup drives create, start, resume and makes the window visible; the idle then runs
		// whatever those steps posted.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller.get();
	}

	/** The next activity the app asked the system to start. */
	protected static Intent nextStarted() {
		// Each call removes the intent it returns, so two calls give two different starts; null
		// when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Data rows of a list (without its headers and footers). */
	protected static int rows(ListView list) {
		// A list of 12 items with one header and one footer has 10 data rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A data row as the list's adapter draws it. */
	protected static View row(ListView list, int row) {
		// Offset past the headers, so row 0 is the first data row; a fresh view is built each
		// time, with none to reuse.
		return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
	}

	/** The texts of the visible text views under a view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/**
	 * Makes one server call through the app's own request class and returns what it hands its
	 * callback; a failure fails the test.
	 */
	protected static Object call(Consumer<ResponseCallback> request) {
		// One-element arrays, because the lambda and the anonymous class can only capture
		// effectively final locals.
		Object[] result = new Object[1];
		boolean[] done = new boolean[1];
		request.accept(new ResponseCallback() {
			@Override
			public void onSuccess(Object data) {
				result[0] = data;
				done[0] = true;
			}

			@Override
			public void onFailure(int statusCode, String errorMessage) {
				// A failure has no result to return, so it is thrown as a test failure.
				throw new AssertionError(statusCode + ": " + errorMessage);
			}
		});
		waitFor("the server's reply", () -> done[0]);
		// Null when the call succeeded with null data.
		return result[0];
	}

	/**
	 * Logs in through the app's own calls, as LoginFragment does: login, then the user's details
	 * into the session.
	 */
	protected static void loginAs(String mobile, String password) {
		call(cb -> new LoginAuth("test").login(mobile, password, cb));
		// Marked logged in between the two calls, in the order LoginFragment uses.
		AppConfig.userSession.setLogin(true);
		call(cb -> new MineApi("test").getUserDetails(cb));
	}

	/** The fragment on top of a BaseActivity's back stack. */
	protected static Fragment top(Activity activity) {
		FragmentManager fm = activity.getFragmentManager();
		// Idle first so pending fragment transactions are done; an empty back stack throws, and
		// the entry's name must equal the fragment's tag.
		idle();
		return fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
	}

	/** The text of the latest toast. */
	protected static String toast() {
		// Idle first so a toast posted to the main looper has been shown.
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps confirm (or cancel) in the latest BaseActivity.showConfirmDialog popup. */
	protected static void answerConfirm(boolean confirm) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's layout must hold confirm_tv and cancel_tv; the idle runs what the tap
		// posted.
		popup.getContentView().findViewById(confirm ? R.id.confirm_tv : R.id.cancel_tv).performClick();
		idle();
	}

	protected static String string(int resId, Object... args) {
		return App.getAppContext().getString(resId, args);
	}
}
