/*
 * Opens MineActivity on various routes, or reaches it through the main screen's Mine tab, and
 * checks what each screen loads from the server, how it pages and where its items lead. Paging is
 * driven by scrollToEnd, which selects the last row and then calls the list's scroll listener with
 * an idle state; each test then waits for the next page's row count. The question test seeds
 * questions through MineApi. The settings test reaches a private static cache folder by
 * reflection. The smile wall test plays back camera, crop and album results, with image files
 * written to the output URIs the app chose.
 */
package com.pelrevan.module.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.advice.ui.activity.AdviceActivity;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.ui.fragment.PhotoFragment;
import com.pelrevan.module.find.model.TestingGroup;
import com.pelrevan.module.find.ui.testing.PaperFragment;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.home.ui.advice.AdviceFragment;
import com.pelrevan.module.home.ui.advice.MineFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.module.mine.model.Smile;
import com.pelrevan.module.mine.ui.activity.MineActivity;
import com.pelrevan.module.mine.ui.question.MineQuestionFragment;
import com.pelrevan.module.mine.ui.quotas.QuotasFragment;
import com.pelrevan.module.mine.ui.settings.AboutFragment;
import com.pelrevan.module.mine.ui.settings.SettingsFragment;
import com.pelrevan.stub.MineEndpoints;
import com.pelrevan.stub.QuestionEndpoints;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Mine area's lists, questions, settings, smile wall and quotas screens.
 */
public class MineScreensTest extends AppTest {
	/**
	 * Image bytes written into the cache folder and the photo output files, and compared with what
	 * the server stores after an upload.
	 */
	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/**
	 * Opens MineActivity with a route string id and optional args for its fragment.
	 */
	private static MineActivity mine(int route, String... args) {
		return open(MineActivity.class, MineActivity.createIntent(
				RuntimeEnvironment.getApplication(), MineActivity.class, route, args));
	}

	@Test
	public void theCollectionListsTestsAndTutorsPagedAndOpensThem() {
		loginAs("13800138000", "123456");
		MineActivity activity = mine(R.string.mine_collection, "collection");
		View screen = top(activity).getView();
		ListView list = (ListView) screen.findViewById(R.id.lv);
		// The first page holds ten collected tests; the item type tells the tests list apart from
		// the tutors list, which reuses the same ListView.
		waitFor("collected tests", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10
				&& list.getAdapter().getItem(0) instanceof TestingGroup);
		scrollToEnd(list);
		// The second page adds the last two, for twelve in all.
		waitFor("second page of tests", () -> list.getAdapter().getCount() == 12);
		TestingGroup first = (TestingGroup) list.getAdapter().getItem(0);
		assertEquals("你是夜猫子还是早起鸟", first.getTitle());
		// Clicking a test opens its paper in the same activity, with two string args: an id and
		// the test's title.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Fragment paper = top(activity);
		assertTrue(paper instanceof PaperFragment);
		assertArrayEquals(new String[] {"202", "你是夜猫子还是早起鸟"}, paper.getArguments().getStringArray("args"));
		waitFor("the paper's question", () -> texts(paper.getView()).contains("你更喜欢哪种周末？"));
		activity.onBackPressed();

		// The question row switches the list to tutors; the wait requires the first item to no
		// longer be a TestingGroup, so a stale tests page cannot pass.
		screen.findViewById(R.id.question_ll).performClick();
		waitFor("my tutors", () -> list.getAdapter().getCount() == 10 && !(list.getAdapter().getItem(0) instanceof TestingGroup));
		scrollToEnd(list);
		waitFor("second page of tutors", () -> list.getAdapter().getCount() == 11);
		// The second page was requested with page number 2.
		assertEquals("2", server.lastCall("tutor/v1/tutor/my/list").param("pageno"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(AdviceActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Clicking a tutor starts AdviceActivity, with that tutor stored in the static
		// selectedAdvice.
		assertEquals("李老师", AdviceFragment.selectedAdvice.getName());
	}

	@Test
	public void myQuestionsArePagedTakeANewOneAndShowTheirReplies() throws Exception {
		loginAs("13800138000", "123456");
		// Ten questions asked through the API sit on top of the one the account already had,
		// making eleven: ten on the first page and one on the second.
		for (int i = 1; i <= 10; i++) {
			call(cb -> new MineApi("test").askQuestion("咨询", "工作压力大怎么办？", "2001", cb));
		}
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.mine_ll).performClick();
		idle();
		// Clicks the questions row of the visible Mine tab, which starts MineActivity on its
		// question route.
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof MineFragment && !f.isHidden()) {
				f.getView().findViewById(R.id.question_ll).performClick();
			}
		}
		MineActivity activity = open(MineActivity.class, nextStarted());
		assertTrue(top(activity) instanceof MineQuestionFragment);
		View screen = top(activity).getView();
		ListView list = (ListView) screen.findViewById(R.id.lv);
		waitFor("my questions", () -> rows(list) == 10);
		scrollToEnd(list);
		waitFor("second page", () -> rows(list) == 11);
		// The eleventh row is the question the account had before the ten were added.
		assertTrue(texts(row(list, 10)).contains("最近总是失眠，怎么办？"));

		// The ask button opens the question form in the same activity.
		screen.findViewById(R.id.question_iv).performClick();
		View form = top(activity).getView();
		((EditText) form.findViewById(R.id.content_et)).setText("晚上总是醒来好几次");
		form.findViewById(R.id.submit_tv).performClick();
		// This submit is refused with a toast and sends no request.
		assertEquals(string(R.string.content_empty), toast());
		((EditText) form.findViewById(R.id.title_et)).setText("睡眠");
		((EditText) form.findViewById(R.id.content_et)).setText("");
		form.findViewById(R.id.submit_tv).performClick();
		assertEquals(string(R.string.content_empty), toast());
		// The last add request still carries the setup loop's title, so neither refused submit was
		// sent.
		assertEquals("咨询", server.lastCall("question/v1/add").param("title"));
		((EditText) form.findViewById(R.id.content_et)).setText("晚上总是醒来好几次");
		// A complete submit returns to the list, which reloads from its first page with the new
		// question on top.
		form.findViewById(R.id.submit_tv).performClick();
		waitFor("back on the list", () -> top(activity) instanceof MineQuestionFragment
				&& rows(list) == 10 && texts(row(list, 0)).contains("晚上总是醒来好几次"));
		// The server stores the new question first, under the logged-in account's uid.
		JSONObject kept = QuestionEndpoints.questions(server).get(0);
		assertEquals("睡眠", kept.optString("title"));
		assertEquals(1001, kept.optLong("uid"));

		// The new question has no reply yet.
		assertReplies(activity, list, 0, string(R.string.no_reply));
		scrollToEnd(list);
		// The list now holds twelve, so the second page carries two and the oldest question is row
		// 11.
		waitFor("second page again", () -> rows(list) == 12);
		// The oldest question has one reply, shown in its details.
		assertReplies(activity, list, 11, string(R.string.total_reply, 1), "睡前一小时放下手机，试试放松训练。");
	}

	/** Opens a question of the list and checks that its details show its replies. */
	private void assertReplies(MineActivity activity, ListView list, int row, String... replies) {
		// Adapter positions run one past the row numbers, so row 0 is item 1.
		DataItem question = (DataItem) list.getAdapter().getItem(row + 1);
		list.performItemClick(list.getChildAt(0), row + 1, 0);
		View screen = top(activity).getView();
		// Replies arrive through a request, so they are waited for; the question's title and
		// content must show beside them.
		waitFor("replies of " + question.getId(), () -> texts(screen).containsAll(java.util.Arrays.asList(replies)));
		assertTrue(texts(screen).containsAll(java.util.Arrays.asList(question.getTitle(), question.getContent())));
		// Back returns to the list for the next check.
		activity.onBackPressed();
	}

	@Test
	public void settingsShowAboutCleanTheCacheAndQuit() throws Exception {
		loginAs("13800138000", "123456");
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.mine_ll).performClick();
		idle();
		main.findViewById(R.id.settings_ll).performClick();
		// Settings is started for a result, which the test delivers back to the main screen at the
		// end.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		MineActivity settings = open(MineActivity.class, intent);
		View screen = top(settings).getView();

		screen.findViewById(R.id.about_tv).performClick();
		assertTrue(top(settings) instanceof AboutFragment);
		TextView about = (TextView) top(settings).getView().findViewById(R.id.about_tv);
		// The about page shows the about text of the server's app entry.
		waitFor("about text", () -> about.getText().toString().equals(MineEndpoints.app(server).optString("about")));
		settings.onBackPressed();
		idle();

		// the folder is fixed when SettingsFragment first loads in this test run
		Field dir = SettingsFragment.class.getDeclaredField("cacheDir");
		// The field is private and static, so it is read with a null target.
		dir.setAccessible(true);
		File cache = new File((String) dir.get(null));
		// mkdirs must create the folder, so it did not exist before this step.
		assertTrue(new File(cache, "img").mkdirs());
		Files.write(new File(cache, "img/1.jpg").toPath(), PNG);
		screen.findViewById(R.id.clean_tv).performClick();
		answerConfirm(true);
		waitFor("cache cleaned", () -> string(R.string.clean_cache_successful).equals(toast()));
		// Cleaning removes the whole cache folder, not only its files.
		assertFalse(cache.exists());

		screen.findViewById(R.id.quit_tv).performClick();
		answerConfirm(true);
		waitFor("logged out", settings::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertFalse(AppConfig.userSession.isLogin());
		// Logging out also sent a logout request to the server.
		assertTrue(server.calls().stream().anyMatch(c -> c.action().equals("user/v1/logout")));

		// Drains the intents started so far, so the one that follows the result is read on its
		// own.
		while (nextStarted() != null) {
		}
		// Handing the OK result to the main screen makes the Mine tab show the logged-out state
		// and open the login screen.
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
		idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_tv).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.nick_tv).getVisibility());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void smileWallShowsRandomAndLatestPhotosTakesUploadsAndOpensOne() throws Exception {
		loginAs("13800138000", "123456");
		// An intent with no route opens the smile wall.
		MineActivity activity = open(MineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
		View wall = top(activity).getView();
		GridView grid = (GridView) wall.findViewById(R.id.latest_gv);
		waitFor("latest photos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		// The three random slots show three distinct pictures; a slot without a tag would shrink
		// the set.
		Set<String> first = randomShown(wall);
		assertEquals(3, first.size());

		activity.findViewById(R.id.title_right).performClick();
		// A refresh must show three pictures, none of which were shown before.
		waitFor("other random photos", () -> {
			Set<String> now = randomShown(wall);
			now.retainAll(first);
			return now.isEmpty();
		});

		scrollToEnd(grid);
		waitFor("second page of photos", () -> grid.getAdapter().getCount() == 12);

		// a camera shot goes through the crop, and the crop is uploaded
		wall.findViewById(R.id.photo_ll).performClick();
		// The first menu item of the photo dialog starts the camera for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_1_rl).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The crop reads the file the camera was told to write.
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes the image the crop would have produced, at the output path the app chose.
		Files.write(new File(cropped.getPath()).toPath(), PNG);
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
		// The upload puts the photo at the front of the grid, thirteen in all.
		waitFor("cropped shot first", () -> grid.getAdapter().getCount() == 13);
		// The server holds the same bytes under the new photo's path.
		assertArrayEquals(PNG, server.files().find(((Smile) grid.getAdapter().getItem(0)).getPic()));

		// a cancelled shot leaves the album pick to upload its own photo
		wall.findViewById(R.id.photo_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_1_rl).performClick();
		// Cancelling the camera starts no crop.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		wall.findViewById(R.id.photo_ll).performClick();
		// The second menu item opens the album.
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_2_rl).performClick();
		Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri output = album.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes the image to the output URI the album intent names, and the server must
		// end up with those bytes.
		Files.write(new File(output.getPath()).toPath(), PNG);
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		waitFor("uploaded photo first", () -> grid.getAdapter().getCount() == 14);
		// The server's newest smile entry records the uploaded path and the logged-in account's
		// uid.
		JSONObject added = MineEndpoints.smiles(server).get(MineEndpoints.smiles(server).size() - 1);
		String pic = ((Smile) grid.getAdapter().getItem(0)).getPic();
		assertEquals(added.optString("pic"), pic);
		assertEquals(1001, added.optLong("uid"));
		assertArrayEquals(PNG, server.files().find(pic));

		// Clicking the first grid cell opens that photo, passing the server host plus its path as
		// the first arg.
		grid.getAdapter().getView(0, null, grid).performClick();
		Fragment photo = top(activity);
		assertTrue(photo instanceof PhotoFragment);
		assertEquals("http://203.0.113.10" + pic, photo.getArguments().getStringArray("args")[0]);
	}

	@Test
	public void quotasRouteOpensItsPage() {
		MineActivity activity = mine(R.string.mine_quotas);
		// The quotas route shows its fragment, and the title bar shows the route's title.
		assertTrue(top(activity) instanceof QuotasFragment);
		assertEquals(string(R.string.mine_quotas), ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
	}

	/** The smiles shown in the three random slots. */
	private static Set<String> randomShown(View wall) {
		Set<String> ids = new HashSet<String>();
		for (int id : new int[] {R.id.smile_1_iv, R.id.smile_2_iv, R.id.smile_3_iv}) {
			Object tag = wall.findViewById(id).getTag();
			// Slots with no bound smile carry no tag and are skipped.
			if (tag != null) {
				ids.add(((Smile) tag).getPic());
			}
		}
		return ids;
	}

	/** Scrolls a list to its last row and lets it come to rest, as a fling would end. */
	private static void scrollToEnd(AbsListView list) {
		// Selecting the last row moves the list to its end.
		list.setSelection(list.getAdapter().getCount() - 1);
		idle();
		try {
			// The listener sits in a private field of AbsListView, so it is reached by reflection;
			// a list with no listener set would throw a NullPointerException.
			Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
			field.setAccessible(true);
			((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list,
					AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become an unchecked exception, so callers need not declare them.
			throw new RuntimeException(e);
		}
	}
}
