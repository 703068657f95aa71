/*
 * Checks the service screens opened from the main screen's service overlay: self-help topics, the
 * cloud help intro, paper and exam, the warnings that decide where an evaluation leads, and the
 * downloads audio items need. Every media source is given a five-second length so any player can
 * prepare. Helpers open the main screen with its own started intents drained, tap overlay buttons,
 * retry topic taps until the random kind and item wanted come up, and map the title on screen back
 * to the server's item. Results are read from server call parameters, the "fragment" and "args"
 * extras of started intents, toasts, dialogs, popups and icon resource ids.
 */
package com.pelrevan.module.service.ui.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.widget.EvaluateDialog;
import com.pelrevan.module.common.ui.activity.WebActivity;
import com.pelrevan.module.common.ui.fragment.PhotoFragment;
import com.pelrevan.module.common.ui.fragment.WebFragment;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.find.ui.testing.PaperFragment;
import com.pelrevan.module.service.ui.activity.ServiceActivity;
import com.pelrevan.module.service.ui.cloud.ServiceAuth;
import com.pelrevan.stub.ServiceEndpoints;
import com.pelrevan.utils.download.FileDownloader;
import com.pelrevan.utils.media.AudioPlayer;
import com.pelrevan.utils.string.Md5Coder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The service jobs from the main screen's service button: self-help, cloud help, warnings, and the
 * downloads their audio items go through.
 */
public class ServiceTest extends AppTest {
	/**
	 * Parallel to FUNCTIONS: the button at index i opens the topic whose name is TOPICS[i], so
	 * both arrays need the same length and order.
	 */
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
		// On Wi-Fi, so audio items play without the mobile-data prompts.
		setWifi(true);
		ServiceActivity service = openSelfHelp();
		for (int i = 0; i < TOPICS.length; i++) {
			SelfHelpFragment help = tapTopic(service, FUNCTIONS[i]);
			assertEquals(string(TOPICS[i]), text(help, R.id.type_tv));
			// The first of three pages.
			assertEquals("1/3", text(help, R.id.num_tv));
			// Throws if no server item of the last requested kind has the title shown.
			shown(help, lastType());
			service.onBackPressed();
			assertTrue(top(service) instanceof ServiceSelfFragment);
		}

		// a photo opens full screen
		SelfHelpFragment help = showKind(service, 9, 5901);
		JSONObject photo = shown(help, 9);
		tapItem(help);
		assertTrue(top(service) instanceof PhotoFragment);
		// The photo's background path, prefixed with the media host, is the first argument the
		// photo screen gets.
		assertEquals("http://203.0.113.10" + photo.optString("background"), ((PhotoFragment) top(service)).args[0]);
		service.onBackPressed();
		assertTrue(top(service) instanceof SelfHelpFragment);
		service.onBackPressed();

		// a game opens as a web page, landscape
		help = showKind(service, 13, 6301);
		shown(help, 13);
		tapItem(help);
		Intent page = nextStarted();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.url("/media/service/game.html?screen=1"), page.getStringExtra("game"));
		// The started page is opened to read the orientation it requests.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, open(WebActivity.class, page).getRequestedOrientation());
		service.onBackPressed();

		// fm, music and video are downloaded and played; a second tap pauses
		for (int kind : new int[] {11, 12, 14}) {
			SelfHelpFragment audio = showKind(service, kind);
			shown(audio, kind);
			playItem(audio);
			// Kind 14 is only checked for playing; the others are also paused by a second tap.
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
		// The loop runs for pages 2 and 3; n is a copy the lambda can capture.
		for (int page2 = 2; page2 <= 3; page2++) {
			next.rootView.findViewById(R.id.next_tv).performClick();
			int n = page2;
			waitFor("page " + n, () -> text(next, R.id.num_tv).equals(n + "/3"));
			// add returns false on a repeat, so each page must bring a kind not seen on an earlier
			// page.
			assertTrue(kinds.add(lastType()));
			shown(next, lastType());
		}
		// A third next on the last page closes the item and returns to the topic list.
		next.rootView.findViewById(R.id.next_tv).performClick();
		assertTrue(top(service) instanceof ServiceSelfFragment);
	}

	@Test
	public void cloudHelpPlaysTheIntroRunsThePaperAndLeadsOnByTheResult() {
		loginAs("13800138000", "123456");
		MainActivity main = openMain();
		tapService(main, R.id.cloud_iv);
		Intent next = waitStarted();
		// The "fragment" extra carries a string resource id that picks the screen.
		assertEquals(R.string.cloud_help, next.getIntExtra("fragment", 0));
		ServiceActivity service = open(ServiceActivity.class, next);
		AudioFragment intro = (AudioFragment) top(service);
		assertEquals("心理云帮助", text(intro, R.id.title_tv));
		assertTrue(text(intro, R.id.content_tv).startsWith("请先听完引导语"));
		// The intro streams from the server by URI.
		assertEquals(Uri.parse(server.url("/media/service/intro.wav")), shadowOf(intro.player).getSourceUri());
		waitFor("intro playing", () -> intro.player.isPlaying());

		intro.getView().findViewById(R.id.submit_tv).performClick();
		waitFor("paper", () -> top(service) instanceof PaperFragment);
		// The paper is started for group 1.
		assertEquals("1", server.lastCall("service/v1/start").param("groupid"));
		PaperFragment paper = (PaperFragment) top(service);
		// answer returns the counter and question shown before picking; options 0, 0 and 1 are
		// expected to submit as the ids checked below.
		assertEquals(Arrays.asList("1/3", "最近一周，你的睡眠怎么样？"), answer(paper, 0));
		assertEquals(Arrays.asList("2/3", "你是否经常感到烦躁？"), answer(paper, 0));
		assertEquals(Arrays.asList("3/3", "你愿意和身边的人聊聊心事吗？"), answer(paper, 1));
		paper.getView().findViewById(R.id.submit_tv).performClick();
		answerConfirm(true);

		ExamFragment exam = (ExamFragment) top(service);
		assertEquals(string(R.string.exam_click), text(exam, R.id.title_tv));
		exam.getView().findViewById(R.id.submit_tv).performClick();
		waitFor("evaluation", () -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
		assertEquals("711,721,732", server.lastCall("service/v1/submit").param("optionids"));
		assertEquals(string(R.string.exam_ok), text(exam, R.id.title_tv));
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("你近期的心理状态良好。\n睡眠:良好\n情绪:稳定", dialogText(result));

		// result code 0: the server's warning (0 after this paper) picks a random help item
		result.findViewById(R.id.submit_tv).performClick();
		// The exam screen finishes with RESULT_OK and starts the help screen whose args come from
		// the result.
		waitFor("help opened", () -> service.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(service).getResultCode());
		Intent relax = nextStarted();
		assertHelpStarted(relax, "1");

		// that one item shows no page counter, and "next" closes it
		ServiceActivity moment = open(ServiceActivity.class, relax);
		SelfHelpFragment item = (SelfHelpFragment) top(moment);
		shown(item, lastType());
		// A single help item shows no counter, and its next finishes the whole activity.
		assertEquals(View.GONE, item.rootView.findViewById(R.id.num_tv).getVisibility());
		item.rootView.findViewById(R.id.next_tv).performClick();
		assertTrue(moment.isFinishing());
	}

	@Test
	public void examResultCodesAndSubmitFailuresLeadWhereExamFragmentSays() {
		loginAs("13800138000", "123456");
		// code 1 gives a random help item, code 2 a random psychological guide
		assertHelpStarted(submitExam("1", "712,722,732"), "1");
		assertHelpStarted(submitExam("1", "713,723,733"), "0", "false", "true");

		// a refused paper keeps the exam open to retry
		ServiceActivity service = openExam("1", "711,721");
		ExamFragment exam = (ExamFragment) top(service);
		exam.getView().findViewById(R.id.submit_tv).performClick();
		// With only two ids for a three-question paper, the exam's title switches to submit_retry
		// and a toast names the unanswered question.
		waitFor("refused", () -> string(R.string.submit_retry).equals(text(exam, R.id.title_tv)));
		assertEquals("第3题未作答", toast());
		// back asks before giving up
		service.onBackPressed();
		answerConfirm(true);
		assertTrue(service.isFinishing());
	}

	@Test
	public void warningsLeadToTheEvaluationAndItsSubmitToTheHelpTheTypeSays() {
		loginAs("13800138000", "123456");
		MainActivity main = openMain();
		// no paper yet: nothing to evaluate
		tapService(main, R.id.tl_iv);
		// Before any paper the tl button gives the never_test toast and no evaluation dialog.
		assertEquals(string(R.string.never_test), waitToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
		// warning 1 (a tiring week): tl shows the evaluation, its submit opens the default help
		submit("712,722,732");
		tapService(main, R.id.tl_iv);
		waitFor("evaluation", () -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("你近期有些疲惫，建议适当放松。", dialogText(result));
		result.findViewById(R.id.submit_tv).performClick();
		Intent next = waitStarted();
		// After this warning the help gets args "0" and "true" and asks the server for kind 12.
		assertHelpStarted(next, "0", "true");
		assertEquals("12", lastType());
		assertEquals(null, main.findViewById(R.id.self_iv));

		// the physical guide: music first, then an article
		setWifi(true);
		ServiceActivity service = open(ServiceActivity.class, next);
		SelfHelpFragment help = (SelfHelpFragment) top(service);
		assertEquals(string(R.string.phy_guider), ((TextView) service.findViewById(R.id.title_center)).getText().toString());
		shown(help, 12);
		playItem(help);
		help.rootView.findViewById(R.id.next_tv).performClick();
		// Next moves to page 2, which asks for kind 10, an article.
		waitFor("article", () -> "2/3".equals(text(help, R.id.num_tv)));
		assertEquals("10", lastType());
		JSONObject article = shown(help, 10);
		tapItem(help);
		WebFragment web = (WebFragment) top(service);
		assertEquals(string(R.string.phy_guider), web.args[0]);
		// The web screen gets the guide's title first and the article's content third.
		assertEquals(article.optString("content"), web.args[2]);
		service.onBackPressed();
		// Two backs: from the web page to the help item, then out of it.
		service.onBackPressed();

		// the warning type picks which button shows the evaluation, and what its submit does
		tapService(main, R.id.fx_iv);
		// After the tiring-week paper, fx has nothing to show; which button shows the evaluation
		// follows the last paper's warning.
		assertEquals(string(R.string.no_fx), waitToast());
		submit("713,722,732");
		tapService(main, R.id.tl_iv);
		assertEquals(string(R.string.no_tl), waitToast());
		submitAndExpect(main, R.id.fx_iv, "0", "true");
		submit("713,723,733");
		submitAndExpect(main, R.id.fx_iv, "0", "false", "true");
		submit("711,721,731");
		tapService(main, R.id.tl_iv);
		// Must differ from the earlier dialog so the one still recorded is not taken as new.
		waitFor("evaluation", () -> ShadowDialog.getLatestDialog() != result
				&& ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
		assertEquals("你近期的心理状态良好。\n睡眠:良好\n情绪:稳定", dialogText(ShadowDialog.getLatestDialog()));
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
		idle();
		// Submitting the good result's evaluation starts nothing and only closes the dialog.
		assertEquals(null, nextStarted());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, main.findViewById(R.id.self_iv));
	}

	@Test
	public void downloadsAskOnMobileDataKeepTheFileAndReportFailures() throws Exception {
		setWifi(false);
		ServiceActivity service = openSelfHelp();
		SelfHelpFragment help = showKind(service, 11, 6101);
		String file = shown(help, 11).optString("file");
		// the cache folder is fixed when the downloader is first loaded in this test run; an
		// earlier test may have left the file there
		Field dir = FileDownloader.class.getDeclaredField("CACHE_DIR");
		dir.setAccessible(true);
		// The cached name is the MD5 of the item's full URL plus ".wav".
		File cached = new File((String) dir.get(null), Md5Coder.toMd5("http://203.0.113.10" + file) + ".wav");
		// Deleted so the first tap must download.
		Files.deleteIfExists(cached.toPath());

		// wifi-only is on and there is no wifi: asks first; giving up downloads nothing
		tapItem(help);
		// null accepts any popup that is showing.
		PopupWindow ask = waitPopup(null);
		assertEquals(string(R.string.no_wifi_confirm), popupText(ask));
		// Declining leaves wifi-only on and downloads nothing.
		answerConfirm(false);
		assertTrue(AppConfig.userSession.isWifiOnly());
		assertFalse(cached.exists());
		// switching it on goes on to the data prompt with the size
		tapItem(help);
		ask = waitPopup(ask);
		answerConfirm(true);
		// Confirming turns wifi-only off and moves on to the size prompt.
		assertFalse(AppConfig.userSession.isWifiOnly());
		PopupWindow size = waitPopup(ask);
		assertEquals("下载该文件将消耗流量：844字节, 确定要继续下载吗？", popupText(size));
		answerConfirm(true);
		awaitPlaying(help);
		// The saved file must equal what the server holds, byte for byte.
		assertArrayEquals(server.files().find(file), Files.readAllBytes(cached.toPath()));

		// the finished file is kept and played again without downloading (or asking); the paused
		// player is let go
		tapItem(help);
		assertEquals(R.mipmap.bf, icon(help));
		// The paused MediaPlayer sits in a private AudioPlayer field, read by reflection to check
		// later that it is released.
		Field player = AudioPlayer.class.getDeclaredField("player");
		player.setAccessible(true);
		MediaPlayer paused = (MediaPlayer) player.get(help.player);
		// A fixed modified time; if it is unchanged after playing, the file was not written again.
		assertTrue(cached.setLastModified(1000000000000L));
		playItem(help);
		assertEquals(1000000000000L, cached.lastModified());
		// The latest popup is still the earlier size prompt, so nothing was asked.
		assertSame(size, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

		// a file one byte longer than a full read arrives whole
		tapItem(help);
		// copyOf pads with zero bytes up to 1025, past the 844 bytes served before.
		byte[] longer = Arrays.copyOf(server.files().find(file), 1025);
		Path media = Files.createTempDirectory("media");
		// The item's path starts with "/", so substring(1) makes it relative to the temporary
		// folder.
		Files.createDirectories(media.resolve(file.substring(1)).getParent());
		Files.write(media.resolve(file.substring(1)), longer);
		server.files().setMediaDir(media);
		// Removing the cached file makes the next tap download the longer one.
		Files.delete(cached.toPath());
		tapItem(help);
		// With wifi-only off, only the size prompt comes.
		PopupWindow longerSize = waitPopup(size);
		answerConfirm(true);
		awaitPlaying(help);
		assertArrayEquals(longer, Files.readAllBytes(cached.toPath()));

		// a download that fails says so and leaves no file
		tapItem(help);
		// Stopped after a pause, so the next tap's download fails.
		server.stop();
		tapItem(help);
		waitPopup(longerSize);
		answerConfirm(true);
		waitFor("failure", () -> string(R.string.download_failed).equals(toast()));
		assertEquals(R.mipmap.bf, icon(help));
		// A failed download leaves no partial file and the icon back at bf.
		assertFalse(cached.exists());
	}

	// ---- helpers

	private ServiceActivity openSelfHelp() {
		MainActivity main = openMain();
		tapService(main, R.id.self_iv);
		Intent next = nextStarted();
		assertEquals(ServiceActivity.class.getName(), next.getComponent().getClassName());
		ServiceActivity service = open(ServiceActivity.class, next);
		assertTrue(top(service) instanceof ServiceSelfFragment);
		return service;
	}

	private MainActivity openMain() {
		MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Drains every intent the main screen started on its own, so later checks see only what a
		// test triggers.
		while (nextStarted() != null) {
			// drop what the main screen started by itself
		}
		return main;
	}

	/** Opens the service overlay and taps one of its buttons. */
	private static void tapService(MainActivity main, int button) {
		// Cleared first, so a toast read afterwards comes from this tap.
		ShadowToast.reset();
		main.findViewById(R.id.service_ll).performClick();
		idle();
		main.findViewById(button).performClick();
		idle();
	}

	private static Intent waitStarted() {
		Intent[] next = new Intent[1];
		// A one-element array lets the lambda hand out the intent it found.
		waitFor("next screen", () -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	private static String waitToast() {
		waitFor("toast", () -> toast() != null);
		String text = toast();
		// Cleared after reading, so the next waitToast cannot return the same text.
		ShadowToast.reset();
		return text;
	}

	private static void assertHelpStarted(Intent next, String... args) {
		assertEquals(ServiceActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.string.self_help_random, next.getIntExtra("fragment", 0));
		// Compared as lists so the args are checked element by element and in order.
		assertEquals(Arrays.asList(args), Arrays.asList(next.getStringArrayExtra("args")));
	}

	/** Picks an option of the paper's current question; returns what the question showed. */
	private static List<String> answer(PaperFragment paper, int option) {
		ListView list = (ListView) paper.getView().findViewById(R.id.lv);
		// Position 0 of the adapter, which counts header views, shows the counter and question;
		// options start after the header views.
		List<String> shown = Arrays.asList(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.index_tv)).getText().toString(),
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.question_tv)).getText().toString());
		list.getAdapter().getView(list.getHeaderViewsCount() + option, null, list).performClick();
		idle();
		return shown;
	}

	private static PopupWindow waitPopup(PopupWindow before) {
		waitFor("a question", () -> {
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// The popup must be new and showing, so a prompt still recorded from before does not
			// count.
			return popup != null && popup != before && popup.isShowing();
		});
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String popupText(PopupWindow popup) {
		return ((TextView) popup.getContentView().findViewById(R.id.content_tv)).getText().toString();
	}

	private static String dialogText(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString();
	}

	/** Hands in a paper through the app's own call, as the exam screen does. */
	private static void submit(String optionIds) {
		// Submits group 1's paper through the app's own ServiceAuth call.
		call(cb -> new ServiceAuth("test", RuntimeEnvironment.getApplication()).submitExam("1", optionIds, cb));
	}

	/** The exam screen as the paper opens it. */
	private static ServiceActivity openExam(String group, String optionIds) {
		return open(ServiceActivity.class, ServiceActivity.createIntent(RuntimeEnvironment.getApplication(),
				ServiceActivity.class, R.string.exam_submit, group, optionIds));
	}

	/** Submits on the exam screen, confirms the evaluation; returns the screen it opened. */
	private static Intent submitExam(String group, String optionIds) {
		ServiceActivity service = openExam(group, optionIds);
		top(service).getView().findViewById(R.id.submit_tv).performClick();
		waitFor("evaluation", () -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
		waitFor("next", () -> service.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(service).getResultCode());
		// The intent the evaluation's submit started, or null if none.
		return nextStarted();
	}

	private void submitAndExpect(MainActivity main, int button, String... args) {
		Dialog before = ShadowDialog.getLatestDialog();
		tapService(main, button);
		waitFor("evaluation", () -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
		assertHelpStarted(waitStarted(), args);
	}

	private SelfHelpFragment tapTopic(ServiceActivity service, int function) {
		Fragment self = top(service);
		self.getView().findViewById(function).performClick();
		waitFor("help item", () -> top(service) instanceof SelfHelpFragment);
		return (SelfHelpFragment) top(service);
	}

	/**
	 * Taps a topic until the app picks the given kind (the app picks kinds at random) and the
	 * server's random pick is this area's own item of that kind (id 5000 + kind * 100 + 1), whose
	 * file the stand-in has.
	 */
	private SelfHelpFragment showKind(ServiceActivity service, int kind) {
		// For kind 11 the item id is 5000 + 11 * 100 + 1 = 6101.
		return showKind(service, kind, 5000 + kind * 100 + 1);
	}

	/** The same, until the server's random pick is also the given item. */
	private SelfHelpFragment showKind(ServiceActivity service, int kind, long id) {
		// Up to 500 tries; each miss backs out to the topic list before tapping again.
		for (int i = 0; i < 500; i++) {
			SelfHelpFragment help = tapTopic(service, R.id.function_1);
			// Both the requested kind and the item the server returned must match.
			if (lastType().equals(String.valueOf(kind)) && shown(help, kind).optLong("id") == id) {
				return help;
			}
			service.onBackPressed();
		}
		throw new AssertionError("kind " + kind + " never picked");
	}

	private String lastType() {
		// The type sent on the last tutor call, which is the kind the app asked for.
		return server.lastCall("heart/v1/tutor").param("type");
	}

	/** The server's item of this kind whose title the screen shows. */
	private JSONObject shown(SelfHelpFragment help, Object kind) {
		String title = text(help, R.id.title_tv);
		for (JSONObject item : ServiceEndpoints.items(server)) {
			// Compared as strings because the kind comes in as an int or as the String from
			// lastType.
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
		awaitPlaying(help);
	}

	private static void awaitPlaying(SelfHelpFragment help) {
		// player stays null until an item first plays.
		waitFor("playing", () -> help.player != null && help.player.isPlaying());
		assertEquals(R.mipmap.anniu_zanting, icon(help));
	}

	private static int icon(SelfHelpFragment help) {
		// Idles first so pending UI changes reach the icon before it is read.
		idle();
		return shadowOf(help.rootView.findViewById(R.id.play_iv).getBackground()).getCreatedFromResId();
	}

	private static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private static void setWifi(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile data when wifi is false, which brings the download prompts.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}
}
