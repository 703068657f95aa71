package com.pelrevan.module.service.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.module.common.ui.activity.WebActivity;
import com.pelrevan.module.common.ui.fragment.PhotoFragment;
import com.pelrevan.module.common.ui.fragment.WebFragment;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.service.ui.activity.ServiceActivity;
import com.pelrevan.stub.ServiceEndpoints;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The service jobs from the main screen's service button: self-help, cloud help, warnings, and the
 * downloads their audio items go through.
 */
public class ServiceTest extends AppTest {
	private static final int[] TOPICS = {R.string.social_communication, R.string.semi_health,
			R.string.learning_puzzle, R.string.bad_mood, R.string.working_pressure, R.string.family_relationship};
	private static final int[] FUNCTIONS = {R.id.function_1, R.id.function_2, R.id.function_3, R.id.function_4,
			R.id.function_5, R.id.function_6};

	@Before
	public void media() {
		// the platform player is a stand-in: every source plays for 5 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	@Test
	public void selfHelpShowsEachTopicsRandomItemByKindAndNextGivesOtherKinds() {
		setWifi(true);
		ServiceActivity service = openSelfHelp();
		for (int i = 0; i < TOPICS.length; i++) {
			SelfHelpFragment help = tapTopic(service, FUNCTIONS[i]);
			assertEquals(string(TOPICS[i]), text(help, R.id.type_tv));
			assertEquals("1/3", text(help, R.id.num_tv));
			JSONObject item = shown(help, lastType());
			assertNotNull(item);
			service.onBackPressed();
			assertTrue(top(service) instanceof ServiceSelfFragment);
		}

		// a photo opens full screen
		SelfHelpFragment help = showKind(service, 9);
		JSONObject photo = shown(help, 9);
		tapItem(help);
		assertTrue(top(service) instanceof PhotoFragment);
		assertEquals("http://203.0.113.10" + photo.optString("background"), ((PhotoFragment) top(service)).args[0]);
		service.onBackPressed();
		assertTrue(top(service) instanceof SelfHelpFragment);
		service.onBackPressed();

		// a game opens as a web page, landscape
		help = showKind(service, 13);
		JSONObject game = shown(help, 13);
		tapItem(help);
		Intent page = nextStarted();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.baseUrl() + game.optString("file").replace("http://203.0.113.10", ""),
				page.getStringExtra("game"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, open(WebActivity.class, page).getRequestedOrientation());
		service.onBackPressed();

		// fm, music and video are downloaded and played; a second tap pauses
		for (int kind : new int[] {11, 12, 14}) {
			SelfHelpFragment audio = showKind(service, kind);
			shown(audio, kind);
			playItem(audio);
			if (kind != 14) {
				tapItem(audio);
				assertFalse(audio.player.isPlaying());
				assertEquals(R.mipmap.bf, icon(audio));
			}
			service.onBackPressed();
		}

		// "next" twice gives two more kinds, then the screen closes
		SelfHelpFragment next = tapTopic(service, R.id.function_2);
		Set<String> kinds = new HashSet<String>();
		kinds.add(lastType());
		for (int page2 = 2; page2 <= 3; page2++) {
			next.rootView.findViewById(R.id.next_tv).performClick();
			int n = page2;
			waitFor("page " + n, () -> text(next, R.id.num_tv).equals(n + "/3"));
			assertTrue(kinds.add(lastType()));
			shown(next, lastType());
		}
		next.rootView.findViewById(R.id.next_tv).performClick();
		assertTrue(top(service) instanceof ServiceSelfFragment);
	}

	// ---- helpers

	private ServiceActivity openSelfHelp() {
		MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		while (nextStarted() != null) {
			// drop what the main screen started by itself
		}
		main.findViewById(R.id.service_ll).performClick();
		idle();
		main.findViewById(R.id.self_iv).performClick();
		Intent next = nextStarted();
		assertEquals(ServiceActivity.class.getName(), next.getComponent().getClassName());
		ServiceActivity service = open(ServiceActivity.class, next);
		assertTrue(top(service) instanceof ServiceSelfFragment);
		return service;
	}

	private SelfHelpFragment tapTopic(ServiceActivity service, int function) {
		Fragment self = top(service);
		self.getView().findViewById(function).performClick();
		waitFor("help item", () -> top(service) instanceof SelfHelpFragment);
		return (SelfHelpFragment) top(service);
	}

	/** Taps a topic until the app picks the given kind (the app picks kinds at random). */
	private SelfHelpFragment showKind(ServiceActivity service, int kind) {
		for (int i = 0; i < 60; i++) {
			SelfHelpFragment help = tapTopic(service, R.id.function_1);
			if (lastType().equals(String.valueOf(kind))) {
				return help;
			}
			service.onBackPressed();
		}
		throw new AssertionError("kind " + kind + " never picked");
	}

	private String lastType() {
		return server.lastCall("heart/v1/tutor").param("type");
	}

	/** The server's item of this kind whose title the screen shows. */
	private JSONObject shown(SelfHelpFragment help, Object kind) {
		String title = text(help, R.id.title_tv);
		for (JSONObject item : ServiceEndpoints.items(server)) {
			if (String.valueOf(item.optInt("type")).equals(String.valueOf(kind)) && item.optString("title").equals(title)) {
				return item;
			}
		}
		throw new AssertionError("no item of kind " + kind + " titled " + title);
	}

	private static void tapItem(SelfHelpFragment help) {
		help.rootView.findViewById(R.id.music_fl).performClick();
		idle();
	}

	private static void playItem(SelfHelpFragment help) {
		tapItem(help);
		waitFor("playing", () -> help.player != null && help.player.isPlaying());
		assertEquals(R.mipmap.anniu_zanting, icon(help));
	}

	private static int icon(SelfHelpFragment help) {
		idle();
		return shadowOf(help.rootView.findViewById(R.id.play_iv).getBackground()).getCreatedFromResId();
	}

	private static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private static void setWifi(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}
}
