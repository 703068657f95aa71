/*
 * Exercises the pressure-relief hub in FindActivity and its six media lists against the stub
 * server. Tests tap hub tiles and check the fragment on top and the title bar. They also page
 * lists, open photos, articles, games and videos, play FM and music rows, like items, and share
 * them. Helpers inherited from PressureScreens and AppTest drive the screens, and the server's
 * call log and likers are read back to confirm what the app sent. A ShadowMediaPlayer create
 * listener collects each MediaPlayer, so the player created by a tap can be found by its index.
 */
package com.pelrevan.module.pressure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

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
import com.pelrevan.module.find.ui.pressure.PressureMusicListFragment;
import com.pelrevan.module.find.ui.pressure.PressureOutFragment;
import com.pelrevan.module.find.ui.pressure.VideoFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.stub.Accounts;
import com.pelrevan.stub.ContentEndpoints;
import com.pelrevan.utils.download.FileDownloader;
import com.pelrevan.utils.string.Md5Coder;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The pressure-relief hub and its six media lists: paging, opening items, playing, likes, shares.
 */
public class PressureListsTest extends PressureScreens {

	@Test
	public void hubTilesOpenTheirScreensOnceLoggedIn() {
		// Before login, a tile tap must start LoginActivity and leave the hub on top.
		FindActivity find = open(FindActivity.class, FindActivity.createIntent(
				RuntimeEnvironment.getApplication(), FindActivity.class, R.string.pressure));
		Fragment hub = top(find);
		assertEquals(PressureFragment.class, hub.getClass());
		tap(hub, R.id.photo_iv);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(hub, top(find));

		loginAs("13800138000", "123456");
		// These three arrays are parallel: index i pairs a tile with the title it sets and the
		// fragment class it opens; rows(screen, 1) is called before going back, so each list has
		// loaded.
		int[] tiles = {R.id.photo_iv, R.id.article_iv, R.id.fm_iv, R.id.music_iv, R.id.video_iv, R.id.game_iv};
		int[] titles = {R.string.photo, R.string.article, R.string.fm, R.string.music, R.string.video, R.string.game};
		Class<?>[] screens = {PhotoFragment.class, ArticleFragment.class, PressureFmFragment.class,
				PressureMusicListFragment.class, VideoFragment.class, PressureGameFragment.class};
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
		// This tile opens a screen without a list; the wait covers its child fragment appearing in
		// fragment_container.
		tap(hub, R.id.pressure_iv);
		Fragment out = top(find);
		assertEquals(PressureOutFragment.class, out.getClass());
		assertEquals(string(R.string.pressure_out), title(find));
		waitFor("the music intro", () -> out.getChildFragmentManager() != null
				&& out.getChildFragmentManager().findFragmentById(R.id.fragment_container) != null);
		find.onBackPressed();
		// The first back pops the out screen; the second, with only the hub left, finishes the
		// activity.
		find.onBackPressed();
		assertTrue(find.isFinishing());
	}

	@Test
	public void listsPageAndOpenTheirItems() throws Exception {
		FindActivity find = openFind(R.string.pressure);
		Fragment hub = top(find);

		tap(hub, R.id.photo_iv);
		Fragment photos = top(find);
		// The first page gives 10 rows, and scrolling to the end asks for pageno 2, which brings
		// the total to 12. A further scroll at 12 rows must add no server call, so paging stops
		// after the last page.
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
		// Tapping a row opens the common PhotoFragment, hence the full class name. It hides the
		// title bar, and a tap on the photo pops back to the list with the bar shown again.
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
		// The article body reaches the WebView as HTML data, not as a URL.
		assertEquals("<h3>慢下来</h3><p>每天留出十分钟，什么也不做，只是呼吸。</p>",
				shadowOf(web).getLastLoadData().data);
		find.onBackPressed();
		// One back leaves the web page and the next leaves the article list.
		find.onBackPressed();

		tap(hub, R.id.game_iv);
		Fragment games = top(find);
		rows(games, 2);
		row(games, 0).findViewById(R.id.cover_iv).performClick();
		Intent game = started("the game");
		assertEquals(WebActivity.class.getName(), game.getComponent().getClassName());
		WebActivity play = open(WebActivity.class, game);
		// A game URL carrying screen=1 must open in landscape.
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
		// The video is downloaded before the player opens: the file extra must hold exactly the
		// bytes the server serves, and after later(500) the VideoView plays that path.
		assertArrayEquals(served("/media/pressure/video_1.mp4"), Files.readAllBytes(Paths.get(file)));
		VideoView player = open(VideoActivity.class, video).findViewById(R.id.video_vv);
		later(500);
		assertEquals(file, shadowOf(player).getVideoPath());
		assertTrue(player.isPlaying());
	}

	@Test
	public void aGameWithMoreParametersOrAnotherScreenFlagOpens() {
		// These arrays are parallel: screen=1 still forces landscape when other parameters follow
		// it, and screen=full leaves the orientation unspecified; the URL is the assertion
		// message, so it names the failing case.
		String[] urls = {"/media/pressure/game_1.html?screen=1&level=2", "/media/pressure/game_2.html?screen=full"};
		int[] orientations = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED};
		for (int i = 0; i < urls.length; i++) {
			WebActivity play = open(WebActivity.class,
					WebActivity.createIntent(RuntimeEnvironment.getApplication(), server.url(urls[i])));
			assertEquals(urls[i], orientations[i], play.getRequestedOrientation());
			assertEquals(server.url(urls[i]), shadowOf((WebView) play.findViewById(R.id.web_wv)).getLastLoadedUrl());
		}
	}

	@Test
	public void fmAndMusicPlayTheTappedRowUntilTappedAgainOrLeft() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every created player is appended, so the size taken before a tap (played) is the index
		// of the player that tap creates, and replaying after a stop creates another one at played
		// + 1.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		FindActivity find = openFind(R.string.pressure);
		Fragment hub = top(find);
		int[] tiles = {R.id.fm_iv, R.id.music_iv};
		String[] files = {"/media/pressure/fm_1.wav", "/media/pressure/music_1.wav"};
		for (int i = 0; i < tiles.length; i++) {
			tap(hub, tiles[i]);
			Fragment list = top(find);
			rows(list, 2);
			// The play_iv background shows the row state, anniu_bofang when idle and anniu_zanting
			// while playing; only the tapped row changes.
			assertEquals(R.mipmap.anniu_bofang, playIcon(list, 0));
			int played = players.size();
			row(list, 0).findViewById(R.id.cover_iv).performClick();
			waitFor("playing", () -> players.size() > played && playing(players.get(played)));
			idle();
			MediaPlayer player = players.get(played);
			// Playback follows a finished download: the dialog must have reached downloading 100,
			// and the player's data source must hold the served bytes.
			assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
					.contains(string(R.string.downloading, 100)));
			assertArrayEquals(served(files[i]),
					Files.readAllBytes(Paths.get(source(shadowOf(player).getDataSource()))));
			assertEquals(R.mipmap.anniu_zanting, playIcon(list, 0));
			assertEquals(R.mipmap.anniu_bofang, playIcon(list, 1));

			// Tapping the playing row again stops it and resets its icon; a third tap plays with a
			// fresh player, and leaving the list must stop that one too.
			row(list, 0).findViewById(R.id.cover_iv).performClick();
			idle();
			assertFalse(playing(player));
			assertEquals(R.mipmap.anniu_bofang, playIcon(list, 0));

			row(list, 0).findViewById(R.id.cover_iv).performClick();
			waitFor("playing again", () -> players.size() > played + 1 && playing(players.get(played + 1)));
			find.onBackPressed();
			assertEquals(hub, top(find));
			assertFalse(playing(players.get(played + 1)));
		}
	}

	/**
	 * Only STARTED counts, so a paused, stopped or released player reads as not playing.
	 */
	private static boolean playing(MediaPlayer player) {
		return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
	}

	/**
	 * getCreatedFromResId gives the resource the background drawable came from, which tells the
	 * play icon from the pause icon.
	 */
	private static int playIcon(Fragment list, int i) {
		return shadowOf(row(list, i).findViewById(R.id.play_iv).getBackground()).getCreatedFromResId();
	}

	@Test
	public void everyListLikesOnceAndSharesItsItemWithItsPicture() {
		FindActivity find = openFind(R.string.pressure);
		Fragment hub = top(find);
		int[] tiles = {R.id.photo_iv, R.id.article_iv, R.id.fm_iv, R.id.music_iv, R.id.game_iv, R.id.video_iv};
		int[] names = {R.string.photo, R.string.article, R.string.fm, R.string.music, R.string.game, R.string.video};
		// ids[i] is the target id of the first row in the list opened by tiles[i]; this order puts
		// the game before the video, unlike the hub test.
		long[] ids = {901, 1001, 1101, 1201, 1301, 1401};
		for (int i = 0; i < tiles.length; i++) {
			tap(hub, tiles[i]);
			Fragment list = top(find);
			rows(list, 1);
			String before = text(row(list, 0), R.id.zan_tv);
			row(list, 0).findViewById(R.id.zan_iv).performClick();
			// The wait ends when the count text changes, and then the count must be exactly one
			// higher. The targetid must match the row, and the user's uid must be among the
			// server's likers.
			waitFor("the like", () -> !before.equals(text(row(list, 0), R.id.zan_tv)));
			assertEquals(string(R.string.zan_successful), toast());
			assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(text(row(list, 0), R.id.zan_tv)));
			assertEquals(String.valueOf(ids[i]), server.lastCall("user/v1/good").param("targetid"));
			assertTrue(ContentEndpoints.likers(server, 0, ids[i]).contains(
					String.valueOf(Accounts.of(server).byMobile("13800138000").optLong("uid"))));
			// A second tap on an item already liked only shows has_zan and sends no request, as
			// the unchanged call count shows.
			int calls = server.calls().size();
			row(list, 0).findViewById(R.id.zan_iv).performClick();
			assertEquals(string(R.string.has_zan), toast());
			assertEquals(calls, server.calls().size());

			View shown = row(list, 0);
			// Photo and article rows, the first two tiles, show their picture in photo_iv, and the
			// others in cover_iv.
			ImageView cover = shown.findViewById(i < 2 ? R.id.photo_iv : R.id.cover_iv);
			waitFor("the cover", () -> cover.getDrawable() != null);
			// reset() clears earlier recorded requests, so sent.get(0) is this share's request.
			WXAPIFactory.reset();
			shown.findViewById(R.id.share_iv).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.weixin_iv).performClick();
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
			// The title joins the app name and the list name with " - ", and the page URL ends
			// with the item id.
			assertEquals(string(R.string.app_name) + " - " + string(names[i]), req.message.title);
			assertEquals("http://203.0.113.10:18080/shareservice/web/share?id=" + ids[i],
					((WXWebpageObject) req.message.mediaObject).webpageUrl);
			Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
			// The thumbnail made from the loaded cover must be 16 by 9 pixels.
			assertEquals(16, thumb.getWidth());
			assertEquals(9, thumb.getHeight());
			find.onBackPressed();
		}
	}

	@Test
	public void aMissingOrDamagedFileIsReportedAndNotKept() throws Exception {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		FindActivity find = openFind(R.string.pressure);
		Fragment hub = top(find);
		// CACHE_DIR is read by reflection to find where downloaded files are kept.
		Field dir = FileDownloader.class.getDeclaredField("CACHE_DIR");
		dir.setAccessible(true);
		File cache = new File((String) dir.get(null));

		tap(hub, R.id.fm_iv);
		Fragment fm = top(find);
		rows(fm, 2);
		row(fm, 1).findViewById(R.id.cover_iv).performClick();
		// The second FM row cannot be downloaded: a download_failed toast appears and its icon
		// stays on play.
		waitFor("the failed download", () -> string(R.string.download_failed).equals(toast()));
		assertEquals(R.mipmap.anniu_bofang, playIcon(fm, 1));
		find.onBackPressed();

		tap(hub, R.id.music_iv);
		Fragment music = top(find);
		rows(music, 2);
		row(music, 1).findViewById(R.id.cover_iv).performClick();
		// The second music row downloads but cannot be played: a play_failed toast appears and no
		// player is left started.
		waitFor("the failed playback", () -> string(R.string.play_failed).equals(toast()));
		assertEquals(R.mipmap.anniu_bofang, playIcon(music, 1));
		assertTrue(players.stream().noneMatch(PressureListsTest::playing));
		// A cached file is named by the MD5 of its source URL plus .wav; its absence shows a file
		// that failed to play is not kept.
		assertFalse(new File(cache, Md5Coder.toMd5("http://203.0.113.1/media/pressure/music_2.wav") + ".wav").exists());
	}

	@Test
	public void aLikeTheServerRefusesLeavesTheCountAndLaterListsShowTheLike() {
		FindActivity find = openFind(R.string.pressure);
		Fragment hub = top(find);
		tap(hub, R.id.video_iv);
		Fragment videos = top(find);
		rows(videos, 1);
		assertEquals("3", text(row(videos, 0), R.id.zan_tv));
		// Putting the user among the server's likers in advance makes the server refuse the like;
		// the refusal's text is shown as a toast and the count stays 3.
		ContentEndpoints.likers(server, 0, 1401).add(
				String.valueOf(Accounts.of(server).byMobile("13800138000").optLong("uid")));
		row(videos, 0).findViewById(R.id.zan_iv).performClick();
		waitFor("the refusal", () -> "已经赞过了".equals(toast()));
		assertEquals("3", text(row(videos, 0), R.id.zan_tv));

		find.onBackPressed();
		tap(hub, R.id.video_iv);
		Fragment again = top(find);
		rows(again, 1);
		// Reopening the list reloads from the server, which now counts the like as 4 and marks the
		// row liked, so a tap only shows has_zan and sends no request.
		assertEquals("4", text(row(again, 0), R.id.zan_tv));
		int calls = server.calls().size();
		row(again, 0).findViewById(R.id.zan_iv).performClick();
		assertEquals(string(R.string.has_zan), toast());
		assertEquals(calls, server.calls().size());
	}
}
