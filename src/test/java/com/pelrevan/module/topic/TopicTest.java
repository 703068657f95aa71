/*
 * Drives the topic tab under Robolectric against the stub server, reading screens through row
 * texts and view ids and the server through its recorded calls and stores. Four of the five tests
 * start with topicTab, which logs in, opens the main screen's topic list and keeps the
 * MainActivity in main for tabPage and the vote result hand-back. Activities the app starts are
 * only recorded, so the tests open them by hand from the recorded intent. Lists are paged with
 * scrollToEnd, which lays out a tall list and reports that scrolling stopped, and pull fakes a
 * downward drag for the refresh cases.
 */
package com.pelrevan.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.home.ui.advice.TopicListFragment;
import com.pelrevan.module.home.ui.advice.TopicTabFragment;
import com.pelrevan.module.topic.model.Vote;
import com.pelrevan.module.topic.ui.activity.TopicActivity;
import com.pelrevan.module.topic.ui.fragment.TopicCommentFragment;
import com.pelrevan.module.topic.ui.fragment.TopicDetailsFragment;
import com.pelrevan.module.topic.ui.fragment.VoteResultFragment;
import com.pelrevan.stub.ContentEndpoints;
import com.pelrevan.stub.StubRequest;
import com.pelrevan.stub.TopicEndpoints;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The topic tab's topics and votes, a topic's details with its comments and likes, commenting,
 * and voting.
 */
public class TopicTest extends AppTest {

	@Test
	public void theTopicTabListsTopicsPagedAndAPullReloadsThem() {
		ListView list = topicTab();
		// withoutTime drops the row's time, so each list reads name, title, text, the like label
		// and count, then the comment label and count.
		assertEquals(Arrays.asList("阿哲", "考试前总是紧张怎么办？", "每次大考前都睡不好，心跳加速，大家有什么好办法吗？", "赞", "5",
				string(R.string.comment), "12"), withoutTime(texts(row(list, 0))));
		assertEquals(Arrays.asList("小雨", "如何和父母好好沟通", "一说话就吵起来，想听听大家的经验。", "赞", "2",
				string(R.string.comment), "2"), withoutTime(texts(row(list, 1))));

		// Page 1 holds 10 topics; reaching the end asks for page 2, which brings the list to 12
		// rows.
		scrollToEnd(list);
		assertEquals("the top spacer stays on top with the footer on screen", 0, list.getChildAt(0).getTop());
		waitFor("page 2", () -> rows(list) == 12);
		assertEquals("情绪日记", title(list, 11));

		// a drag that a parent takes over puts the list back and loads nothing
		pull(list, MotionEvent.ACTION_CANCEL);
		// Runs the main looper one second ahead so any posted return of the list ends before getY
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0f, list.getY(), 0f);
		// Two list calls so far: page 1 from topicTab and page 2 from scrollToEnd.
		assertEquals(2, calls("topic/v1/list"));

		// One extra liker on topic 3002 (kind 1 is topics) raises row 1's like count from 2 to 3
		// once the list reloads, which marks the reload.
		ContentEndpoints.likers(server, 1, 3002).add("1002");
		pull(list);
		// the widget takes a pull as a new refresh only 10 s (wall clock) after the last load
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Sleeps 10.5 s of real time so the second pull falls past the 10 s limit.
		sleep(10500);
		pull(list);
		waitFor("page 1 again", () -> rows(list) == 10 && "3".equals(text(row(list, 1), R.id.zan_tv)));
		// A reload starts again from page 1, so the list goes from 12 rows back to 10.
		assertEquals("1", server.lastCall("topic/v1/list").param("pageno"));
		assertEquals("the pull within 10 s of the last load only flashed", 3, calls("topic/v1/list"));
	}

	@Test
	public void aTopicShowsItsCommentsPagedAndTakesOneLike() {
		ListView list = topicTab();
		TopicActivity details = openTopic(list, 0);
		assertTrue(top(details) instanceof TopicDetailsFragment);
		assertEquals("考试前总是紧张怎么办？", text(details, R.id.title_tv));
		assertEquals("5", text(details, R.id.zan_tv));
		assertEquals("留言内容(12)", text(details, R.id.num_tv));
		ListView comments = details.findViewById(R.id.comment_lv);
		// Comments page like topics: 10 rows, then 12 after scrolling to the end.
		waitFor("comments", () -> rows(comments) == 10);
		assertEquals(Arrays.asList("小雨", "我也是这样，考前会失眠。"), texts(row(comments, 0)));
		scrollToEnd(comments);
		waitFor("comments page 2", () -> rows(comments) == 12);
		assertEquals(Arrays.asList("阿哲", "加油，一定可以的！"), texts(row(comments, 11)));

		details.findViewById(R.id.zan_ll).performClick();
		waitFor("liked", () -> string(R.string.zan_successful).equals(toast()));
		assertEquals("6", text(details, R.id.zan_tv));
		// Type 1 marks a topic like, and 3001 is row 0's topic.
		assertEquals("1", server.lastCall("user/v1/good").param("type"));
		assertEquals("3001", server.lastCall("user/v1/good").param("targetid"));
		details.findViewById(R.id.zan_ll).performClick();
		// The stub refuses a second like from the same user because the user is already in the
		// target's liker set, and its message shows as the toast.
		waitFor("liked once only", () -> "已经赞过了".equals(toast()));
		assertEquals(1, ContentEndpoints.likers(server, 1, 3001).size());
		// The tab's row under the details screen shows the new count of 6 as well.
		assertEquals("6", text(row(list, 0), R.id.zan_tv));
	}

	@Test
	public void detailsOpenedWithNoSelectedTopicStayEmpty() {
		// as after a process restart, when no list has picked a topic
		TopicListFragment.selectedTopic = null;
		// The intent carries only the title resource and an empty array, no topic.
		TopicActivity details = open(TopicActivity.class, TopicActivity.createIntent(
				RuntimeEnvironment.getApplication(), TopicActivity.class, R.string.topic_details, new String[0]));
		assertTrue(top(details) instanceof TopicDetailsFragment);
		settle();
		// With no topic, no comment list is asked for.
		assertNull(server.lastCall("topic/v1/commentlist"));
	}

	@Test
	public void aCommentOfFiveCharactersIsListedOnTheTopic() {
		ListView list = topicTab();
		TopicActivity details = openTopic(list, 1);
		ListView comments = details.findViewById(R.id.comment_lv);
		// Row 1 is topic 3002 with 2 comments.
		waitFor("comments", () -> rows(comments) == 2);
		details.findViewById(R.id.submit_tv).performClick();
		idle();
		// The submit button swaps the details for the comment form, with a send action in the
		// title bar.
		assertTrue(top(details) instanceof TopicCommentFragment);
		TextView send = details.findViewById(R.id.title_right);
		assertEquals(View.VISIBLE, send.getVisibility());
		assertEquals("发送", send.getText().toString());

		EditText input = details.findViewById(R.id.comment_et);
		send.performClick();
		assertEquals(string(R.string.comment_empty), toast());
		// Five characters counting its two spaces, refused as too short; neither refusal reaches
		// the server.
		input.setText(" 多沟通 ");
		send.performClick();
		assertEquals(string(R.string.comment_too_short), toast());
		assertNull(server.lastCall("topic/v1/comment"));

		input.setText("多听听父母的想法");
		send.performClick();
		waitFor("commented", () -> string(R.string.comment_successful).equals(toast()));
		// The stub keeps posted comments; entry 0 is this one, stored for topic 3002.
		JSONObject stored = TopicEndpoints.comments(server).get(0);
		assertEquals(3002, stored.optLong("topicid"));
		assertEquals("多听听父母的想法", stored.optString("content"));

		assertTrue(top(details) instanceof TopicDetailsFragment);
		// The count goes from 2 to 3 and the new comment is listed first.
		assertEquals("留言内容(3)", text(details, R.id.num_tv));
		waitFor("the comment listed", () -> rows(comments) == 3);
		assertEquals(Arrays.asList("小晴", "多听听父母的想法"), texts(row(comments, 0)));
		assertEquals("3", text(row(list, 1), R.id.comment_tv));
	}

	@Test
	public void theVoteTabPagesVotesAndAVoteCountsItsNewVoter() {
		ListView list = topicTab();
		tabPage().findViewById(R.id.vote_ll).performClick();
		// The Vote check matters because the list already had 10 topic rows, so the row count
		// alone would pass before the switch.
		waitFor("votes", () -> rows(list) == 10 && list.getAdapter().getItem(1) instanceof Vote);
		assertEquals(Arrays.asList("你最常用的减压方式", "压力大的时候，你会怎么放松自己？"), texts(row(list, 0)).subList(0, 2));
		// The vote's voter count, 4 before this test votes.
		assertEquals("4", text(row(list, 0), R.id.total_tv));
		scrollToEnd(list);
		waitFor("votes page 2", () -> rows(list) == 12);
		assertEquals("2", server.lastCall("vote/v1/list").param("pageno"));

		row(list, 0).findViewById(R.id.vote_tv).performClick();
		// The vote screen is started for a result and only recorded, so it is opened from its
		// intent.
		Intent voting = shadowOf(main).getNextStartedActivityForResult().intent;
		TopicActivity activity = open(TopicActivity.class, voting);
		ListView options = activity.findViewById(R.id.lv);
		waitFor("options", () -> rows(options) == 3);
		assertEquals("你最常用的减压方式", text(activity, R.id.title_tv));
		assertEquals(string(R.string.vote_total, 4), text(activity, R.id.total_tv));
		assertEquals(Arrays.asList("A.运动"), texts(row(options, 0)));

		activity.findViewById(R.id.submit_tv).performClick();
		assertEquals(string(R.string.miss_option), toast());
		assertNull(server.lastCall("vote/v1/submit"));

		// Choosing option B adds a check mark to its row.
		row(options, 1).performClick();
		assertEquals(Arrays.asList("B.听音乐", "✓"), texts(row(options, 1)));
		activity.findViewById(R.id.submit_tv).performClick();
		waitFor("result", () -> top(activity) instanceof VoteResultFragment);
		assertEquals("40012", server.lastCall("vote/v1/submit").param("optionid"));
		View result = top(activity).getView();
		ListView shares = result.findViewById(R.id.lv);
		waitFor("shares", () -> rows(shares) == 3);
		assertEquals("你最常用的减压方式", text(result, R.id.title_tv));
		assertEquals(string(R.string.vote_total, 5), text(result, R.id.total_tv));
		// Shares use the new total of 5: A 3/5 = 60.0%, B 2/5 = 40.0% with this vote, C 0/5 =
		// 0.0%.
		assertEquals(Arrays.asList("A.运动", "60.0% (3票)"), texts(row(shares, 0)));
		assertEquals(Arrays.asList("B.听音乐", "✓", "40.0% (2票)"), texts(row(shares, 1)));
		assertEquals(Arrays.asList("C.找人倾诉", "0.0% (0票)"), texts(row(shares, 2)));

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Robolectric does not hand the result back on its own; receiveResult passes the finished
		// activity's code and data to main, which then shows 5 voters on the row.
		shadowOf(main).receiveResult(voting, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		assertEquals("5", text(row(list, 0), R.id.total_tv));

		tabPage().findViewById(R.id.topic_ll).performClick();
		assertEquals("考试前总是紧张怎么办？", title(list, 0));
	}

	// ---- helpers ----

	private MainActivity main;

	/** Logs in and opens the topic tab with its first page. */
	private ListView topicTab() {
		loginAs("13800138000", "123456");
		// Kept in main for tabPage and for the vote test's result hand-back.
		main = open(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(),
				MainActivity.class, R.string.find));
		main.findViewById(R.id.topic_ll).performClick();
		// idle runs the pending tab switch before the list view is looked up.
		idle();
		ListView list = main.findViewById(R.id.data_lv);
		waitFor("topics", () -> rows(list) == 10);
		return list;
	}

	private static TopicActivity openTopic(ListView list, int row) {
		// performItemClick counts header views in its position, so row 0 under one header is
		// position 1.
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(row(list, row), position, 0);
		// The click only records the started activity; its class is checked before it is opened by
		// hand.
		Intent intent = nextStarted();
		assertEquals(TopicActivity.class.getName(), intent.getComponent().getClassName());
		return open(TopicActivity.class, intent);
	}

	/** The topic tab's own page, with its topic/vote switch. */
	private View tabPage() {
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof TopicTabFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no topic tab");
	}

	/** A topic row's texts without its time. */
	private static List<String> withoutTime(List<String> texts) {
		// Index 1 is the time, right after the name; the list is changed in place and returned.
		texts.remove(1);
		return texts;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt fails the test instead of cutting the wait short.
			throw new AssertionError(e);
		}
	}

	private int calls(String action) {
		int n = 0;
		for (StubRequest call : server.calls()) {
			// Counts every recorded call to the action, so page loads and reloads all add up.
			n += call.action().equals(action) ? 1 : 0;
		}
		return n;
	}

	private static String title(ListView list, int row) {
		return text(row(list, row), R.id.title_tv);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Brings the last row into view (a list tall enough for every row) and ends the scroll there. */
	private static void scrollToEnd(ListView list) {
		// An exact 480 by 50000 pixel size lays out every row and the footer at once, so the last
		// position is visible.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 50000);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		// No real scroll happens, so the list's own scroll listener is told directly that
		// scrolling stopped, after which the next page loads.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Drags the list down from its top and lets go. */
	private static void pull(ListView list) {
		pull(list, MotionEvent.ACTION_UP);
	}

	/** Drags the list down from its top and ends the drag with the given action. */
	private static void pull(ListView list, int end) {
		long t = SystemClock.uptimeMillis();
		// Down at 100, a 10-pixel move, then a jump to 600: a 500-pixel drag downward from the
		// top.
		float[] ys = {100, 110, 600};
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
		// The end event stays at 600; UP releases the drag, and CANCEL is what a parent taking the
		// gesture over sends.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, end, 100, ys[2], 0));
		idle();
	}
}
