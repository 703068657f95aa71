package com.pelrevan.module.pressure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.module.find.ui.activity.FindActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Shared steps of the pressure-relief tests: the phone is on Wi-Fi (downloads start without the
 * mobile-data prompts), and the media player accepts only what a real one could play here: a
 * downloaded WAV file, or a stream from the stand-in server.
 */
abstract class PressureScreens extends AppTest {

	/**
	 * Wi-Fi lets downloads start without the mobile-data prompts. The player only gets media info
	 * (60000 ms long, no preparation delay) for sources that playable accepts. Anything else gets
	 * null, so the player has nothing to play.
	 */
	@Before
	public void wifiAndPlayer() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ShadowMediaPlayer.setMediaInfoProvider(source -> playable(source(source))
				? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);
	}

	/** What a player was given to play: a file path or a URL. */
	protected static String source(DataSource source) {
		// DataSource keeps its string in a private field. If that field is renamed, the test fails
		// with an AssertionError.
		try {
			Field field = DataSource.class.getDeclaredField("dataSource");
			field.setAccessible(true);
			return (String) field.get(source);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private boolean playable(String source) {
		// Streams under the server's pressure media path are accepted without reading them.
		if (source.startsWith(server.baseUrl() + "/media/pressure/")) {
			return true;
		}
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(source)) {
			// A local file is playable only if its first four bytes are "RIFF", a WAV header.
			// Short, missing or unreadable files are rejected.
			return in.read(head) == 4 && new String(head, "US-ASCII").equals("RIFF");
		} catch (IOException e) {
			return false;
		}
	}

	/** Opens the find screens the way the find tab does, logged in. */
	protected FindActivity openFind(int type) {
		loginAs("13800138000", "123456");
		return open(FindActivity.class,
				FindActivity.createIntent(RuntimeEnvironment.getApplication(), FindActivity.class, type));
	}

	protected static void tap(Fragment fragment, int id) {
		fragment.getView().findViewById(id).performClick();
		idle();
	}

	protected static String title(FindActivity activity) {
		return ((TextView) activity.findViewById(R.id.title_center)).getText().toString();
	}

	/** The list's adapter, without the header and footer spacers. */
	protected static BaseAdapter rows(Fragment fragment) {
		ListView list = fragment.getView().findViewById(R.id.lv);
		// The list has header and footer spacers, so its adapter is the wrapping one; the rows
		// live in the wrapped adapter.
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Waits for the list to hold n rows (the first page arrives after the screen opens). */
	protected static BaseAdapter rows(Fragment fragment, int n) {
		// ">=" also accepts a list that already holds more than n rows.
		waitFor(n + " rows", () -> rows(fragment).getCount() >= n);
		return rows(fragment);
	}

	/** Row i as the list draws it. */
	protected static View row(Fragment fragment, int i) {
		ListView list = fragment.getView().findViewById(R.id.lv);
		// Passing no view to reuse builds a fresh row, so the row reflects the adapter's state at
		// the time of the call.
		return rows(fragment).getView(i, null, list);
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Scrolls the list to its end and lets it settle, as a fling to the bottom does. */
	protected static void scrollToEnd(Fragment fragment) {
		ListView list = fragment.getView().findViewById(R.id.lv);
		// Robolectric moves no list on its own. The selection is set and the idle scroll state is
		// delivered by hand, as a settled fling would.
		list.setSelection(list.getCount() - 2);
		later(100);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	/** The next activity the app starts (downloads finish on other threads). */
	protected static Intent started(String what) {
		Intent[] next = new Intent[1];
		// The one-element array carries the intent out of the lambda.
		waitFor(what, () -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	/** The bytes the stand-in server serves for a media path. */
	protected static byte[] served(String path) throws IOException {
		// The path is relative to the working directory the tests run in.
		return java.nio.file.Files.readAllBytes(new File("stubs/server-data/media" + path).toPath());
	}
}
