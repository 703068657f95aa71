/*
 * Drives the pressure-out screen through its music, guide and training tabs and checks the server
 * calls, sounds, images and ratings each step leaves. Every MediaPlayer the app creates is
 * recorded in creation order, so the last entry is taken as the player a tap just started. The
 * shown helper reads the screen's child container and waits for a fragment of the expected class
 * that differs from the one passed as before, so a test never reads the screen it just left.
 * Rating choices are checked on the server's side, keyed by the piece's id.
 */
package com.pelrevan.module.pressure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.pelrevan.R;
import com.pelrevan.module.common.ui.activity.VideoActivity;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.find.ui.pressure.PressureGuideFragment;
import com.pelrevan.module.find.ui.pressure.PressureMusicFragment;
import com.pelrevan.module.find.ui.pressure.RelaxAudioFragment;
import com.pelrevan.module.find.ui.pressure.RelaxEvaluateFragment;
import com.pelrevan.stub.Accounts;
import com.pelrevan.stub.RelaxEndpoints;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Pressure out: the music, guide and training tabs, the relax player and the rating after it, and
 * its sound stopping when it is left.
 */
public class RelaxTest extends PressureScreens {
	/**
	 * Filled by the create listener in creation order. JUnit makes a new test instance for each
	 * test, so each test starts with an empty list.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void recordPlayers() {
		// Registered before each test, so players created while a screen opens are already
		// recorded.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@Test
	public void eachTabFetchesItsIntroOrPiece() {
		FindActivity find = openFind(R.string.pressure_out);
		Fragment out = top(find);
		Fragment intro = shown(out, RelaxAudioFragment.class, null);
		// The type parameter tells the steps apart: 0 for the music intro and music, 2 for the
		// guide intro, 4 after the love choice, 5 and 6 for the two training pieces.
		assertEquals("0", server.lastCall("heart/v1/reduceinfo").param("type"));
		assertTrue(texts(intro.getView()).contains("音乐放松：找一个安静舒适的地方坐下，闭上眼睛，跟着音乐慢慢呼吸。"));
		// Moves the main looper clock one second ahead before the latest player is taken, by which
		// time the intro's voice is expected to exist.
		later(1000);
		MediaPlayer voice = players.get(players.size() - 1);
		assertEquals(server.baseUrl() + "/media/pressure/intro_music.wav", source(shadowOf(voice).getDataSource()));
		waitFor("the intro's voice", () -> playing(voice));
		tap(intro, R.id.next_tv);
		assertFalse(playing(voice));
		Fragment music = shown(out, PressureMusicFragment.class, intro);
		assertEquals("0", server.lastCall("heart/v1/random").param("type"));
		// The server picks one of two pieces at random, so either title passes.
		assertTrue(texts(music.getView()).contains("溪流与风铃") || texts(music.getView()).contains("夜雨轻敲"));
		assertEquals(View.GONE, music.getView().findViewById(R.id.video_inc).getVisibility());

		tap(out, R.id.guide_ll);
		// Only the selected tab's background view is visible.
		assertEquals(View.GONE, out.getView().findViewById(R.id.bg_1_v).getVisibility());
		assertEquals(View.VISIBLE, out.getView().findViewById(R.id.bg_2_v).getVisibility());
		// Passing music as before keeps the wait going until the guide's own intro has replaced
		// it.
		Fragment guide = shown(out, RelaxAudioFragment.class, music);
		assertEquals("2", server.lastCall("heart/v1/reduceinfo").param("type"));
		assertEquals(R.mipmap.yybj, image(guide, R.id.cover_iv));
		tap(guide, R.id.next_tv);
		Fragment choice = shown(out, PressureGuideFragment.class, guide);
		tap(choice, R.id.love_tv);
		Fragment love = shown(out, PressureMusicFragment.class, choice);
		assertEquals("4", server.lastCall("heart/v1/random").param("type"));
		assertTrue(texts(love.getView()).contains("爱的引导：温柔对待自己"));
		assertEquals(R.mipmap.love_guider, image(love, R.id.play_bg_iv));

		tap(out, R.id.training_ll);
		assertEquals(View.VISIBLE, out.getView().findViewById(R.id.bg_3_v).getVisibility());
		Fragment training = shown(out, PressureMusicFragment.class, love);
		assertEquals("5", server.lastCall("heart/v1/random").param("type"));
		assertTrue(texts(training.getView()).contains("放松训练一：深呼吸"));
		assertEquals(View.GONE, training.getView().findViewById(R.id.music_inc).getVisibility());
	}

	@Test
	public void theRelaxPlayerGoesOnToARatingThatTheServerKeeps() throws Exception {
		FindActivity find = openFind(R.string.pressure_out);
		Fragment out = top(find);
		Fragment intro = shown(out, RelaxAudioFragment.class, null);
		later(1000);
		tap(intro, R.id.next_tv);
		Fragment music = shown(out, PressureMusicFragment.class, intro);
		// Which piece came up decides the expected file, the rating key (301 or 302) and which
		// piece the second visit must show.
		boolean first = texts(music.getView()).contains("溪流与风铃");
		// Counted before the tap, so the wait below needs a newly created player.
		int played = players.size();
		tap(music, R.id.music_inc);
		waitFor("the relax music", () -> players.size() > played && playing(players.get(players.size() - 1)));
		idle();
		MediaPlayer player = players.get(players.size() - 1);
		// The relax music plays from a local path, so its bytes are compared with what the server
		// serves for that piece.
		assertArrayEquals(served(first ? "/media/pressure/relax_1.wav" : "/media/pressure/relax_2.wav"),
				Files.readAllBytes(Paths.get(source(shadowOf(player).getDataSource()))));
		assertEquals(R.mipmap.anniu_zanting, image(music, R.id.play_iv));
		tap(music, R.id.music_inc);
		assertFalse(playing(player));
		// The play icon is anniu_zanting while playing and bf once paused.
		assertEquals(R.mipmap.bf, image(music, R.id.play_iv));

		tap(music, R.id.next_tv);
		Fragment rate = shown(out, RelaxEvaluateFragment.class, music);
		MediaPlayer ending = players.get(players.size() - 1);
		assertEquals(server.baseUrl() + "/media/pressure/end.wav", source(shadowOf(ending).getDataSource()));
		tap(rate, R.id.option_2_tv);
		waitFor("the rating", () -> string(R.string.evaluate_successful).equals(toast()));
		String uid = String.valueOf(Accounts.of(server).byMobile("13800138000").optLong("uid"));
		// The second option is stored as rating 1 under the piece's id; the first option is stored
		// as 0 further down.
		assertEquals(Integer.valueOf(1), RelaxEndpoints.ratings(server, uid).get(first ? 301L : 302L));

		tap(out, R.id.music_ll);
		Fragment again = shown(out, RelaxAudioFragment.class, rate);
		tap(again, R.id.next_tv);
		Fragment other = shown(out, PressureMusicFragment.class, again);
		assertTrue(texts(other.getView()).contains(first ? "夜雨轻敲" : "溪流与风铃"));

		tap(out, R.id.training_ll);
		Fragment training = shown(out, PressureMusicFragment.class, other);
		tap(training, R.id.video_inc);
		// The training video is handed to VideoActivity as a local file in the "file" extra,
		// checked byte for byte against the served video.
		Intent video = started("the training video");
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertArrayEquals(served("/media/pressure/train_1.mp4"),
				Files.readAllBytes(Paths.get(video.getStringExtra("file"))));
		tap(training, R.id.next_tv);
		Fragment second = shown(out, PressureMusicFragment.class, training);
		assertEquals("6", server.lastCall("heart/v1/random").param("type"));
		assertTrue(texts(second.getView()).contains("放松训练二：肩颈伸展"));
		tap(second, R.id.next_tv);
		Fragment last = shown(out, RelaxEvaluateFragment.class, second);
		tap(last, R.id.option_1_tv);
		// Waits on the server's record instead of a toast, since only the stored value matters
		// here.
		waitFor("the second rating", () -> RelaxEndpoints.ratings(server, uid).containsKey(306L));
		assertEquals(Integer.valueOf(0), RelaxEndpoints.ratings(server, uid).get(306L));
	}

	@Test
	public void leavingPressureOutStopsItsSoundAndPage() {
		FindActivity find = openFind(R.string.pressure);
		Fragment hub = top(find);
		tap(hub, R.id.pressure_iv);
		Fragment out = top(find);
		Fragment intro = shown(out, RelaxAudioFragment.class, null);
		later(1000);
		MediaPlayer voice = players.get(players.size() - 1);
		waitFor("the intro's voice", () -> playing(voice));
		// Back from the intro must return to the hub, stop the voice and remove the intro
		// fragment.
		find.onBackPressed();
		assertEquals(hub, top(find));
		assertFalse(playing(voice));
		assertFalse(intro.isAdded());

		tap(hub, R.id.pressure_iv);
		Fragment again = top(find);
		later(1000);
		// The reopened screen is a new fragment, so null is enough as before.
		tap(shown(again, RelaxAudioFragment.class, null), R.id.next_tv);
		Fragment music = shown(again, PressureMusicFragment.class, null);
		int played = players.size();
		tap(music, R.id.music_inc);
		waitFor("the relax music", () -> players.size() > played && playing(players.get(players.size() - 1)));
		MediaPlayer player = players.get(players.size() - 1);
		find.onBackPressed();
		assertEquals(hub, top(find));
		assertFalse(playing(player));
		assertFalse(music.isAdded());

		tap(hub, R.id.pressure_iv);
		shown(top(find), RelaxAudioFragment.class, null);
		int made = players.size();
		// Back is pressed before the one second passes; after the clock moves on, no new player
		// may appear, so a screen that was left creates no sound.
		find.onBackPressed();
		later(1000);
		assertEquals(made, players.size());
	}

	/** The fragment in the pressure-out screen's container, once it is a new one of that type. */
	private static Fragment shown(Fragment out, Class<?> type, Fragment before) {
		Fragment[] now = new Fragment[1];
		waitFor(type.getSimpleName(), () -> {
			now[0] = out.getChildFragmentManager().findFragmentById(R.id.fragment_container);
			// The class must match exactly, not a subclass, and the view must exist so tests can
			// read and tap it.
			return now[0] != null && now[0] != before && now[0].getClass() == type && now[0].getView() != null;
		});
		return now[0];
	}

	private static boolean playing(MediaPlayer player) {
		// Only STARTED counts; prepared, paused, stopped or released players are not playing.
		return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
	}

	private static int image(Fragment fragment, int id) {
		// The resource id the image's drawable was created from, compared with R.mipmap ids.
		return shadowOf(((ImageView) fragment.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
