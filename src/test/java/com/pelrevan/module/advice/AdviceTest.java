/*
 * Drives the main screen's advice tab, the tutor profile activity and its ask screen through
 * Robolectric against the stub server from AppTest, checking both what the views show and the
 * parameters of the server's last matching call. Each test opens MainActivity on the find tab
 * through main(), switches tab or taps a preview, and follows the started intent with openNext so
 * the next screen runs inside the same test. Rows are read through row, texts and names. Paging is
 * triggered by scrollToEnd, which lays the list out tall and reports an idle scroll to its
 * listener. Filters are chosen through filterPopup and pick, which tap the tab again until the
 * popup's list has an adapter.
 */
package com.pelrevan.module.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.module.advice.data.GuiderRequest;
import com.pelrevan.module.advice.data.UnitPager;
import com.pelrevan.module.advice.ui.activity.AdviceActivity;
import com.pelrevan.module.advice.ui.fragment.AskFragment;
import com.pelrevan.module.advice.ui.fragment.InfoFragment;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.stub.QuestionEndpoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The advice tab's tutor list with its filters, a tutor's profile with the questions asked of
 * them, and asking a tutor a question.
 */
public class AdviceTest extends AppTest {

	/**
	 * The first page, the second page added on reaching the end, then area and type filters
	 * combined and cleared one at a time.
	 */
	@Test
	public void theAdviceTabListsTutorsPagedAndFiltersByAreaAndType() {
		MainActivity main = main();
		// Tapping question_ll switches to the advice tab; idle runs the pending work so guider_lv
		// can be found.
		main.findViewById(R.id.question_ll).performClick();
		idle();
		ListView list = main.findViewById(R.id.guider_lv);
		waitFor("first page", () -> list.getCount() == 10);
		// Row 0 reads as name, five star glyphs, job with its area in brackets, the comma-joined
		// directions and the ask label.
		assertEquals(Arrays.asList("李老师", "★", "★", "★", "★", "★", "(北京)国家二级心理咨询师", "情绪管理, 职场压力", "提问"),
				texts(row(list, 0)));
		assertServedPicture(row(list, 0));

		// Reaching the end asks for the next page, which brings the count from ten to twelve.
		scrollToEnd(list);
		waitFor("second page", () -> list.getCount() == 12);
		assertEquals("何老师", names(list).get(11));

		// The filters combine: an area narrows the list to four tutors, a type on top narrows it
		// to one, and both reach the server as areaid and type.
		pick(main, R.id.area_tv, "北京");
		waitFor("Beijing tutors", () -> names(list).equals(Arrays.asList("李老师", "张老师", "孙老师", "郑老师")));
		pick(main, R.id.range_tv, "亲子教育");
		waitFor("Beijing tutors for children", () -> names(list).equals(Arrays.asList("郑老师")));
		assertEquals("1", server.lastCall("tutor/v1/tutor/list").param("areaid"));
		assertEquals("4", server.lastCall("tutor/v1/tutor/list").param("type"));

		// Clearing only the area keeps the type, so the list shows that type's tutors from every
		// area; clearing the type as well brings back the unfiltered first page, sent with no type
		// parameter.
		filterPopup(main, R.id.area_tv).getContentView().findViewById(R.id.clear_tv).performClick();
		waitFor("all tutors for children", () -> names(list).equals(Arrays.asList("陈老师", "周老师", "郑老师")));
		filterPopup(main, R.id.range_tv).getContentView().findViewById(R.id.clear_tv).performClick();
		waitFor("all tutors again", () -> list.getCount() == 10 && names(list).get(1).equals("王老师"));
		assertNull(server.lastCall("tutor/v1/tutor/list").param("type"));
	}

	/**
	 * One GuiderRequest is reused: after a call with area and type, passing -1 for both must send
	 * neither parameter and return a full page of ten.
	 */
	@Test
	public void oneRequestAskedAgainWithoutFiltersListsAllTutors() {
		GuiderRequest request = new GuiderRequest("test", null);
		call(cb -> request.getList(1, 4, 1, cb));
		// call hands over the callback and returns what it received, cast here to UnitPager.
		assertEquals(10, ((UnitPager) call(cb -> request.getList(-1, -1, 1, cb))).getList().size());
		assertNull(server.lastCall("tutor/v1/tutor/list").param("areaid"));
		assertNull(server.lastCall("tutor/v1/tutor/list").param("type"));
	}

	@Test
	public void aTutorWithoutTypesShowsNoDirectionInARecycledRow() {
		// The second seeded tutor loses its typeids before anything is loaded, so that tutor
		// arrives with no directions.
		server.seed("tutor").optJSONArray("tutors").optJSONObject(1).remove("typeids");
		MainActivity main = main();
		main.findViewById(R.id.question_ll).performClick();
		idle();
		ListView list = main.findViewById(R.id.guider_lv);
		waitFor("tutors", () -> list.getCount() == 10);
		// getView is handed row 0's view to reuse for the second tutor, offset by the header
		// count; the direction text must be reset to empty, not left with row 0's directions.
		View recycled = list.getAdapter().getView(1 + list.getHeaderViewsCount(), row(list, 0), list);
		assertEquals("王老师", ((TextView) recycled.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("", ((TextView) recycled.findViewById(R.id.direction_tv)).getText().toString());
	}

	/**
	 * Ten questions to tutor 2001 fill exactly one page, so the seeded question needs a second
	 * page, while the question to 2002 must not show on 2001's profile.
	 */
	@Test
	public void aFindTabPreviewOpensTheTutorsProfileWithTheirQuestionsPaged() throws Exception {
		loginAs("13800138000", "123456");
		for (int i = 1; i <= 10; i++) {
			ask("第" + i + "个问题：工作压力大怎么办？", "2001");
		}
		ask("问别的老师", "2002");
		MainActivity main = main();
		// The find tab previews tutors in four slots; slot 3 is opened first, then slot 1.
		waitFor("previews", () -> "李老师".equals(((TextView) main.findViewById(R.id.guider_1_tv)).getText().toString()));
		assertEquals("王老师", ((TextView) main.findViewById(R.id.guider_2_tv)).getText().toString());
		assertEquals("陈老师", ((TextView) main.findViewById(R.id.guider_4_tv)).getText().toString());

		main.findViewById(R.id.guider_3_rl).performClick();
		AdviceActivity advice = openNext();
		// A preview opens the profile as InfoFragment; star_3 shows and star_4 is hidden for this
		// tutor.
		assertTrue(top(advice) instanceof InfoFragment);
		assertEquals("张老师", text(advice, R.id.name_tv));
		assertEquals("(北京)职业规划师", text(advice, R.id.job_tv));
		assertEquals("职场压力", text(advice, R.id.direction_tv));
		assertEquals("曾任企业人力资源总监，擅长职场压力疏导与职业规划。", text(advice, R.id.info_tv));
		assertEquals(View.VISIBLE, advice.findViewById(R.id.star_3_iv).getVisibility());
		assertEquals(View.GONE, advice.findViewById(R.id.star_4_iv).getVisibility());
		// This tutor has no questions, and the tid of the last list request shows which tutor was
		// asked for.
		assertEquals(0, ((ListView) advice.findViewById(R.id.ask_lv)).getCount());
		assertEquals("2003", server.lastCall("question/v1/list").param("tid"));

		// Finishing the profile leaves the main screen, whose previews are used again to open slot
		// 1.
		advice.finish();
		main.findViewById(R.id.guider_1_rl).performClick();
		AdviceActivity first = openNext();
		assertEquals("李老师", text(first, R.id.name_tv));
		ListView asked = first.findViewById(R.id.ask_lv);
		waitFor("the first ten questions", () -> asked.getCount() == 10);
		// The tenth question is in row 0, so the newest comes first.
		assertTrue(texts(row(asked, 0)).contains("第10个问题：工作压力大怎么办？"));
		assertServedPicture(row(asked, 0));
		scrollToEnd(asked);
		// only the user's own: the seeded question of another user to this tutor is not listed
		waitFor("the seeded question on page 2", () -> asked.getCount() == 11);
		assertTrue(texts(row(asked, 10)).contains("最近总是失眠，怎么办？"));
	}

	/**
	 * The tutor already has one seeded question; the question sent from the profile must be listed
	 * above it.
	 */
	@Test
	public void askingATutorFromTheProfileListsTheQuestionThere() throws Exception {
		loginAs("13800138000", "123456");
		MainActivity main = main();
		main.findViewById(R.id.question_ll).performClick();
		idle();
		ListView list = main.findViewById(R.id.guider_lv);
		waitFor("tutors", () -> list.getCount() == 10);
		list.performItemClick(row(list, 0), 0, 0);
		AdviceActivity advice = openNext();
		ListView asked = advice.findViewById(R.id.ask_lv);
		waitFor("questions", () -> asked.getCount() == 1);

		// ask_tv puts AskFragment on top, and the title's right view turns into the visible send
		// button.
		advice.findViewById(R.id.ask_tv).performClick();
		idle();
		assertTrue(top(advice) instanceof AskFragment);
		TextView send = advice.findViewById(R.id.title_right);
		assertEquals(View.VISIBLE, send.getVisibility());
		assertEquals("发送", send.getText().toString());
		((EditText) advice.findViewById(R.id.comment_et)).setText("孩子不愿意上学怎么办？");
		send.performClick();
		waitFor("sent", () -> "提交成功".equals(toast()));
		// The stored question carries the profile's tutor, the logged-in user 1001 and the same
		// fixed title that ask() sends.
		JSONObject stored = QuestionEndpoints.questions(server).get(0);
		assertEquals(2001, stored.optLong("tid"));
		assertEquals(1001, stored.optLong("uid"));
		assertEquals("咨询", stored.optString("title"));
		assertEquals("孩子不愿意上学怎么办？", stored.optString("content"));

		// After sending, the profile is back on top and its list reloads with two entries.
		assertTrue(top(advice) instanceof InfoFragment);
		waitFor("the new question listed", () -> asked.getCount() == 2);
		assertTrue(texts(row(asked, 0)).contains("孩子不愿意上学怎么办？"));
		assertTrue(texts(row(asked, 1)).contains("最近总是失眠，怎么办？"));
	}

	/**
	 * A row's own ask button opens the ask screen straight away for that row's tutor, 2002.
	 */
	@Test
	public void aRowsAskButtonAsksThatTutorButNotWithAnEmptyText() {
		loginAs("13800138000", "123456");
		MainActivity main = main();
		main.findViewById(R.id.question_ll).performClick();
		idle();
		ListView list = main.findViewById(R.id.guider_lv);
		waitFor("tutors", () -> list.getCount() == 10);
		row(list, 1).findViewById(R.id.ask_tv).performClick();
		AdviceActivity ask = openNext();
		assertTrue(top(ask) instanceof AskFragment);

		// An empty text is refused with a toast, and no add call reaches the server.
		ask.findViewById(R.id.title_right).performClick();
		assertEquals("内容不能为空", toast());
		assertNull(server.lastCall("question/v1/add"));

		((EditText) ask.findViewById(R.id.comment_et)).setText("异地恋怎么维持？");
		ask.findViewById(R.id.title_right).performClick();
		waitFor("sent", () -> "提交成功".equals(toast()));
		assertEquals("2002", server.lastCall("question/v1/add").param("tid"));
		// Opened from a row rather than from a profile, the ask activity finishes once the
		// question is sent.
		assertTrue(ask.isFinishing());
	}

	/**
	 * Logged out, the tutor's details still show, but the question request is refused with the
	 * unauthorized toast, login is started and the list stays empty.
	 */
	@Test
	public void aProfileOpenedLoggedOutShowsTheTutorAndSendsToLoginForTheQuestions() {
		MainActivity main = main();
		main.findViewById(R.id.question_ll).performClick();
		idle();
		ListView list = main.findViewById(R.id.guider_lv);
		waitFor("tutors", () -> list.getCount() == 10);
		list.performItemClick(row(list, 4), 4, 0);
		AdviceActivity advice = openNext();
		assertEquals("刘老师", text(advice, R.id.name_tv));
		waitFor("refused", () -> string(R.string.unauthorized).equals(toast()));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(0, ((ListView) advice.findViewById(R.id.ask_lv)).getCount());
	}

	// ---- helpers ----

	private static MainActivity main() {
		// Opens MainActivity with the find tab chosen by its label resource.
		return open(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(),
				MainActivity.class, R.string.find));
	}

	/** Opens the activity the app just asked to start. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T openNext() {
		// The latest intent the app started names the activity to open, so a screen started by a
		// tap runs in the test.
		Intent intent = nextStarted();
		try {
			// The unchecked cast holds only when the caller expects the class named in the intent;
			// a mismatch fails at the caller.
			return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded fails the test instead of throwing a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	private void ask(String content, String tutorId) {
		// Posts a question with the same fixed title the ask screen stores, through the mine API,
		// and waits for its answer.
		call(cb -> new MineApi("test").askQuestion("咨询", content, tutorId, cb));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits for the row's picture to be the one the server serves, not the placeholder. */
	private static void assertServedPicture(View row) {
		ImageView picture = row.findViewById(R.id.head_iv);
		// A null drawable means nothing is set yet; any drawable not created from ic_launcher
		// counts as the served one.
		waitFor("the served picture", () -> picture.getDrawable() != null
				&& shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.ic_launcher);
	}

	/** The tutor names of the rows. */
	private static List<String> names(ListView list) {
		// Walks every position from 0 to getCount()-1, so the tests' list comparisons depend on
		// row order, and an empty list gives an empty result.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((TextView) row(list, i).findViewById(R.id.name_tv)).getText().toString());
		}
		return names;
	}

	/** Brings the last row into view (a list tall enough for every row) and ends the scroll there. */
	static void scrollToEnd(ListView list) {
		// At 480 by 50000 pixels every row fits, so the last visible position must be the last
		// row; the assertion fails if it is not.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 50000);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		// Passing SCROLL_STATE_IDLE to the list's registered listener, as the end of a real scroll
		// would, is what the paging waits depend on.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Opens a filter popup, tapping again until its list has arrived. */
	private static PopupWindow filterPopup(Activity activity, int tab) {
		// A one-element array lets the lambda pass the popup out, since a captured local must be
		// effectively final.
		PopupWindow[] popup = new PopupWindow[1];
		waitFor("filter list", () -> {
			// Each try taps the tab again; while the filter list has no adapter, that popup is
			// dismissed so the next tap opens a new one.
			activity.findViewById(tab).performClick();
			popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (((ListView) popup[0].getContentView().findViewById(R.id.filter_lv)).getAdapter() == null) {
				popup[0].dismiss();
				return false;
			}
			return true;
		});
		return popup[0];
	}

	private static void pick(Activity activity, int tab, String name) {
		// Builds each filter row from the adapter and taps the one whose text equals name; the
		// popup must close after the pick, and a name not found fails the test.
		PopupWindow popup = filterPopup(activity, tab);
		ListView filter = popup.getContentView().findViewById(R.id.filter_lv);
		Adapter adapter = filter.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, filter);
			if (name.equals(((TextView) row).getText().toString())) {
				filter.performItemClick(row, i, adapter.getItemId(i));
				assertTrue(!popup.isShowing());
				return;
			}
		}
		throw new AssertionError("no filter " + name);
	}
}
