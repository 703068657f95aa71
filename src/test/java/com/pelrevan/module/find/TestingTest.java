/*
 * Drives the test catalogue, a test paper and its result dialog inside FindActivity. openPaper
 * reaches the paper through the quiz category and its first group. The paper list's adapter then
 * holds a header with title, progress and question at position 0, the options, and at the last
 * position a footer with previous and submit. Each tapped option moves to the next question,
 * except on the last; submitting needs every question answered and a confirmed dialog. The result
 * dialog then collects the group once and takes a grade, and server calls and stored records are
 * checked through the stub endpoints.
 */
package com.pelrevan.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.find.ui.testing.PaperFragment;
import com.pelrevan.module.find.ui.testing.SixFragment;
import com.pelrevan.module.find.ui.testing.TestingListFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.stub.Favorites;
import com.pelrevan.stub.TestEndpoints;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Psychological tests: the catalogue, taking a test, its result, rating and collecting it.
 */
public class TestingTest extends AppTest {
	/**
	 * The result text expected for the answers of the submit test, whose stored score is 6.
	 */
	private static final String RESULT_HIGH = "你的情绪困扰较明显，建议尽快向心理咨询师寻求帮助。";

	/**
	 * Logged out, a category tap starts login and the six-category screen stays on top.
	 */
	@Test
	public void sixCategoriesListTheirGroupsPagedBehindTheLoginGate() {
		FindActivity a = open(FindActivity.class, FindActivity.createIntent(
				RuntimeEnvironment.getApplication(), FindActivity.class, R.string.six_testing));
		assertTrue(top(a) instanceof SixFragment);
		a.findViewById(R.id.quiz_iv).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(top(a) instanceof SixFragment);

		loginAs("13800138000", "123456");
		// Icon i asks grouplist for type i+1 and lists titles[i] first; the quiz icon then asks
		// for type 6.
		int[] icons = {R.id.professional_iv, R.id.emotion_iv, R.id.character_iv, R.id.ability_iv, R.id.interest_iv};
		String[] titles = {"职业倾向测试", "焦虑自评量表", "性格类型测试", "沟通能力测评", "兴趣爱好测试"};
		for (int i = 0; i < icons.length; i++) {
			a.findViewById(icons[i]).performClick();
			ListView list = loadedList(a, 1);
			assertEquals(String.valueOf(i + 1), server.lastCall("test/v1/grouplist").param("type"));
			assertEquals(titles[i], texts(row(list, 0)).get(0));
			a.onBackPressed();
			assertTrue(top(a) instanceof SixFragment);
		}

		a.findViewById(R.id.quiz_iv).performClick();
		ListView list = loadedList(a, 10);
		assertEquals("6", server.lastCall("test/v1/grouplist").param("type"));
		// A group row reads title, summary, the formatted time and percent strings, the like
		// label, its count and the date.
		assertEquals(Arrays.asList("情绪自评小测验", "三道题了解你最近的情绪状态", string(R.string.test_time, 3),
				string(R.string.test_percent, 68), "赞", "12", "2024-12-11"), texts(row(list, 0)));
		// Page 2 brings the adapter from 11 items to 12 and is sent with pageno 2; row 10 is its
		// row.
		scrollToEnd(list);
		waitFor("page 2", () -> list.getAdapter().getCount() == 12);
		assertEquals("2", server.lastCall("test/v1/grouplist").param("pageno"));
		assertEquals("自我接纳小测验", texts(row(list, 10)).get(0));
	}

	@Test
	public void simpleTestsListEveryGroup() {
		FindActivity a = open(FindActivity.class, FindActivity.createIntent(
				RuntimeEnvironment.getApplication(), FindActivity.class, R.string.testing));
		// The simple list uses the same list screen with its own title and type -1; back leads on
		// to the six categories.
		a.findViewById(R.id.simple_tv).performClick();
		ListView list = loadedList(a, 10);
		assertEquals(string(R.string.simple), ((TextView) a.findViewById(R.id.title_center)).getText().toString());
		assertEquals("-1", server.lastCall("test/v1/grouplist").param("type"));
		assertEquals("情绪自评小测验", texts(row(list, 0)).get(0));
		a.onBackPressed();
		a.findViewById(R.id.six_tv).performClick();
		assertTrue(top(a) instanceof SixFragment);
	}

	@Test
	public void aTestIsAnsweredOneQuestionAtATimeAndSubmittedAfterConfirming() throws Exception {
		loginAs("13800138000", "123456");
		FindActivity a = openPaper();
		ListView paper = paperList(a);
		View footer = footer(paper);
		// The header reads group title, progress as current over total, and the question.
		assertEquals(Arrays.asList("情绪自评小测验", "1/3", "最近一周，你常常感到心情低落吗？"), texts(header(paper)));
		assertEquals(Arrays.asList("A.从不", "B.偶尔", "C.经常", "D.总是"), options(paper));
		assertEquals(View.GONE, footer.findViewById(R.id.previous_tv).getVisibility());

		// Tapping option B answers question 1 and moves to question 2, where previous appears and
		// submit stays hidden.
		row(paper, 1).performClick();
		assertEquals("2/3", texts(header(paper)).get(1));
		assertEquals(View.VISIBLE, footer.findViewById(R.id.previous_tv).getVisibility());
		assertEquals(View.GONE, footer.findViewById(R.id.submit_tv).getVisibility());
		// Going back keeps the earlier answer, shown by option B's check mark.
		footer.findViewById(R.id.previous_tv).performClick();
		assertEquals("1/3", texts(header(paper)).get(1));
		assertEquals(View.VISIBLE, row(paper, 1).findViewById(R.id.option_iv).getVisibility());
		row(paper, 1).performClick();
		row(paper, 2).performClick();
		assertEquals(Arrays.asList("情绪自评小测验", "3/3", "你对平时喜欢的事情失去兴趣了吗？"), texts(header(paper)));
		assertEquals(View.VISIBLE, footer.findViewById(R.id.submit_tv).getVisibility());

		// On the last question submit is refused until it has an answer, and answering there does
		// not move on.
		footer.findViewById(R.id.submit_tv).performClick();
		assertEquals(string(R.string.paper_not_completed), toast());
		row(paper, 3).performClick();
		assertEquals("3/3", texts(header(paper)).get(1));
		footer.findViewById(R.id.submit_tv).performClick();
		// Declining the confirm sends nothing; accepting sends B, C and D in question order, which
		// come out as 3012,3023,3034.
		answerConfirm(false);
		assertTrue(server.lastCall("test/v1/submit") == null);
		footer.findViewById(R.id.submit_tv).performClick();
		answerConfirm(true);
		Dialog result = waitForResult();
		assertEquals("3012,3023,3034", server.lastCall("test/v1/submit").param("optionids"));
		assertEquals(RESULT_HIGH, ((TextView) result.findViewById(R.id.content_tv)).getText().toString());
		// The server keeps one result, and its score is checked.
		assertEquals(6, TestEndpoints.results(server).values().iterator().next().getInt("score"));
	}

	@Test
	public void quittingMidwayAsksFirst() {
		loginAs("13800138000", "123456");
		FindActivity a = openPaper();
		// After one answer, back asks first: declining keeps the paper, and the title's left
		// button asks too, leaving for the group list once confirmed.
		row(paperList(a), 0).performClick();
		a.onBackPressed();
		answerConfirm(false);
		assertTrue(top(a) instanceof PaperFragment);
		a.findViewById(R.id.btn_left).performClick();
		answerConfirm(true);
		assertTrue(top(a) instanceof TestingListFragment);
	}

	@Test
	public void theResultIsRatedAndCollected() throws Exception {
		loginAs("13800138000", "123456");
		FindActivity a = openPaper();
		ListView paper = paperList(a);
		// Three taps on option A answer all three questions, since each answer moves on.
		for (int i = 0; i < 3; i++) {
			row(paper, 0).performClick();
		}
		footer(paper).findViewById(R.id.submit_tv).performClick();
		answerConfirm(true);
		Dialog result = waitForResult();

		// Collecting stores group 201 for user 1001; a second tap gets a toast, adds no favorite
		// and leaves the dialog open.
		result.findViewById(R.id.collect_tv).performClick();
		waitFor("collected", () -> string(R.string.collect_successful).equals(toast()));
		List<JSONObject> favorites = Favorites.of(server).list("1001");
		assertEquals(201, favorites.get(0).getLong("groupid"));
		int collected = favorites.size();
		assertTrue(result.isShowing());
		result.findViewById(R.id.collect_tv).performClick();
		waitFor("collected once only", () -> "已经收藏过了".equals(toast()));
		assertEquals(collected, favorites.size());

		// Without a grade, submit shows a toast and makes no evaluate call; radio 3 then stores
		// grade 2 with the stored result's id.
		result.findViewById(R.id.submit_tv).performClick();
		assertEquals(string(R.string.no_grade), toast());
		assertTrue(server.lastCall("test/v1/evaluate") == null);
		result.findViewById(R.id.radio_3_ll).performClick();
		result.findViewById(R.id.submit_tv).performClick();
		waitFor("rated", () -> string(R.string.evaluate_successful).equals(toast()));
		JSONObject stored = TestEndpoints.results(server).values().iterator().next();
		assertEquals(2, stored.getInt("grade"));
		assertEquals(String.valueOf(stored.getLong("resultid")), server.lastCall("test/v1/evaluate").param("resultid"));
		// A successful rating closes the dialog and the paper, leaving the group list on top.
		assertFalse(result.isShowing());
		assertTrue(top(a) instanceof TestingListFragment);
	}

	/** The quiz list, then its first group's paper, as the user reaches it. */
	private FindActivity openPaper() {
		FindActivity a = open(FindActivity.class, FindActivity.createIntent(
				RuntimeEnvironment.getApplication(), FindActivity.class, R.string.six_testing));
		// The caller must be logged in, since logged out the quiz icon starts login instead.
		a.findViewById(R.id.quiz_iv).performClick();
		ListView list = loadedList(a, 10);
		// The first row opens group 201, as the asklist request shows.
		list.performItemClick(row(list, 0), 0, list.getAdapter().getItemId(0));
		assertTrue(top(a) instanceof PaperFragment);
		ListView paper = paperList(a);
		// Three header texts mean the first question has loaded.
		waitFor("questions", () -> texts(header(paper)).size() == 3);
		assertEquals("201", server.lastCall("test/v1/asklist").param("groupid"));
		return a;
	}

	/** Scrolls the list to its last row, as a fling to the end does, and lets it come to rest. */
	static void scrollToEnd(ListView list) {
		// Selects the last data row, not counting footers, then measures and lays out again at the
		// current size so the selection takes effect before the idle state reaches the listener.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static Dialog waitForResult() {
		// The latest dialog must be showing and contain collect_tv, which tells the result dialog
		// from the confirm dialog.
		waitFor("result dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.collect_tv) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** The top fragment's list once it holds at least n rows (plus its footer). */
	private static ListView loadedList(FindActivity a, int n) {
		ListView list = (ListView) ((BaseFragment) top(a)).rootView.findViewById(R.id.lv);
		// A first page of ten needs eleven adapter items.
		waitFor(n + " rows", () -> list.getAdapter().getCount() >= n + 1);
		return list;
	}

	private static ListView paperList(FindActivity a) {
		return (ListView) ((BaseFragment) top(a)).rootView.findViewById(R.id.lv);
	}

	private static View header(ListView list) {
		// Adapter position 0 is the header with group title, progress and question, built afresh
		// with no view to reuse.
		return list.getAdapter().getView(0, null, list);
	}

	private static View footer(ListView list) {
		// The last adapter position is the footer holding previous and submit.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static List<String> options(ListView paper) {
		List<String> out = new java.util.ArrayList<String>();
		// Stops two short of the count to leave out header and footer, so a four-option question
		// gives A to D.
		for (int i = 0; i < paper.getAdapter().getCount() - 2; i++) {
			out.add(texts(row(paper, i)).get(0));
		}
		return out;
	}
}
