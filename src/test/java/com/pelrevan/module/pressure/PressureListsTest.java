package com.pelrevan.module.pressure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelrevan.R;
import com.pelrevan.module.common.ui.activity.VideoActivity;
import com.pelrevan.module.common.ui.activity.WebActivity;
import com.pelrevan.module.common.ui.fragment.WebFragment;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.find.ui.pressure.ArticleFragment;
import com.pelrevan.module.find.ui.pressure.PhotoFragment;
import com.pelrevan.module.find.ui.pressure.PressureFmFragment;
import com.pelrevan.module.find.ui.pressure.PressureFragment;
import com.pelrevan.module.find.ui.pressure.PressureGameFragment;
import com.pelrevan.module.find.ui.pressure.PressureMusicFragment2;
import com.pelrevan.module.find.ui.pressure.PressureOutFragment;
import com.pelrevan.module.find.ui.pressure.VideoFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The pressure-relief hub and its six media lists: paging, opening items, playing, likes, shares.
 */
public class PressureListsTest extends PressureScreens {

	@Test
	public void hubTilesOpenTheirScreensOnceLoggedIn() {
		FindActivity find = open(FindActivity.class, FindActivity.createIntent(
				RuntimeEnvironment.getApplication(), FindActivity.class, R.string.pressure));
		Fragment hub = top(find);
		assertEquals(PressureFragment.class, hub.getClass());
		tap(hub, R.id.photo_iv);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(hub, top(find));

		loginAs("13800138000", "123456");
		int[] tiles = {R.id.photo_iv, R.id.article_iv, R.id.fm_iv, R.id.music_iv, R.id.video_iv, R.id.game_iv};
		int[] titles = {R.string.photo, R.string.article, R.string.fm, R.string.music, R.string.video, R.string.game};
		Class<?>[] screens = {PhotoFragment.class, ArticleFragment.class, PressureFmFragment.class,
				PressureMusicFragment2.class, VideoFragment.class, PressureGameFragment.class};
		for (int i = 0; i < tiles.length; i++) {
			tap(hub, tiles[i]);
			Fragment screen = top(find);
			assertEquals(screens[i], screen.getClass());
			assertEquals(string(titles[i]), title(find));
			rows(screen, 1);
			find.onBackPressed();
			assertEquals(hub, top(find));
			assertEquals(string(R.string.pressure), title(find));
		}
		tap(hub, R.id.pressure_iv);
		Fragment out = top(find);
		assertEquals(PressureOutFragment.class, out.getClass());
		assertEquals(string(R.string.pressure_out), title(find));
		waitFor("the music intro", () -> out.getChildFragmentManager() != null
				&& find.getFragmentManager().findFragmentById(R.id.fragment_container) != null);
		find.onBackPressed();
		find.onBackPressed();
		assertTrue(find.isFinishing());
	}

	@Test
	public void listsPageAndOpenTheirItems() throws Exception {
		FindActivity find = openFind(R.string.pressure);
		Fragment hub = top(find);

		tap(hub, R.id.photo_iv);
		Fragment photos = top(find);
		assertEquals(10, rows(photos, 10).getCount());
		assertEquals("晨光里的湖面", text(row(photos, 0), R.id.title_tv));
		scrollToEnd(photos);
		assertEquals(12, rows(photos, 12).getCount());
		assertEquals("2", server.lastCall("health/v1/list").param("pageno"));
		assertEquals("午后的书桌", text(row(photos, 11), R.id.title_tv));
		int calls = server.calls().size();
		scrollToEnd(photos);
		assertEquals(calls, server.calls().size());

		row(photos, 11).findViewById(R.id.photo_iv).performClick();
		idle();
		Fragment full = top(find);
		assertEquals(com.pelrevan.module.common.ui.fragment.PhotoFragment.class, full.getClass());
		assertEquals(View.GONE, find.findViewById(R.id.title_bar).getVisibility());
		ImageView photo = full.getView().findViewById(R.id.photo_iv);
		waitFor("the full-screen photo", () -> photo.getDrawable() != null);
		photo.performClick();
		idle();
		assertEquals(photos, top(find));
		assertEquals(View.VISIBLE, find.findViewById(R.id.title_bar).getVisibility());
		find.onBackPressed();

		tap(hub, R.id.article_iv);
		Fragment articles = top(find);
		rows(articles, 2);
		row(articles, 0).findViewById(R.id.photo_iv).performClick();
		idle();
		Fragment page = top(find);
		assertEquals(WebFragment.class, page.getClass());
		assertEquals(string(R.string.article), title(find));
		WebView web = page.getView().findViewById(R.id.web_wv);
		assertEquals("<h3>慢下来</h3><p>每天留出十分钟，什么也不做，只是呼吸。</p>",
				shadowOf(web).getLastLoadData().data);
		find.onBackPressed();
		find.onBackPressed();

		tap(hub, R.id.game_iv);
		Fragment games = top(find);
		rows(games, 2);
		row(games, 0).findViewById(R.id.cover_iv).performClick();
		Intent game = started("the game");
		assertEquals(WebActivity.class.getName(), game.getComponent().getClassName());
		WebActivity play = open(WebActivity.class, game);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
		assertEquals(server.baseUrl() + "/media/pressure/game_1.html?screen=1",
				shadowOf((WebView) play.findViewById(R.id.web_wv)).getLastLoadedUrl());
		find.onBackPressed();

		tap(hub, R.id.video_iv);
		Fragment videos = top(find);
		rows(videos, 2);
		row(videos, 0).findViewById(R.id.cover_iv).performClick();
		Intent video = started("the video player");
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		String file = video.getStringExtra("file");
		assertArrayEquals(served("/media/pressure/video_1.mp4"), Files.readAllBytes(Paths.get(file)));
		assertNotNull(open(VideoActivity.class, video).findViewById(R.id.video_vv));
	}
}
