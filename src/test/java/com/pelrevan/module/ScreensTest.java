/*
 * Opens each screen route through BaseActivity.createIntent, with the host, route name and
 * arguments its callers pass, then checks the fragment shown on top. That fragment must be of the
 * expected class, have a view attached to the window, and carry a layout resource as its
 * "fragment" argument. A few routes are reached only from another screen: the profile pickers from
 * the edit screen and the random help item from the self-help screen. Further tests check that a
 * recreated screen keeps a single back stack entry, that a new screen's waiting dialog dismisses
 * the previous one, and that short lists with spacers scroll back to the same first row.
 */
package com.pelrevan.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.module.advice.data.GuiderRequest;
import com.pelrevan.module.advice.data.UnitPager;
import com.pelrevan.module.advice.ui.activity.AdviceActivity;
import com.pelrevan.module.advice.ui.fragment.AskFragment;
import com.pelrevan.module.advice.ui.fragment.InfoFragment;
import com.pelrevan.module.common.ui.fragment.PhotoFragment;
import com.pelrevan.module.common.ui.fragment.VideoFragment;
import com.pelrevan.module.common.ui.fragment.WebFragment;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.find.ui.fragment.magazine.MagazineFragment;
import com.pelrevan.module.find.ui.fragment.note.MineNoteFragment;
import com.pelrevan.module.find.ui.fragment.note.NoteSubmitFragment;
import com.pelrevan.module.find.ui.healthy.HealthyFragment;
import com.pelrevan.module.find.ui.healthy.HealthyListFragment;
import com.pelrevan.module.find.ui.pressure.ArticleFragment;
import com.pelrevan.module.find.ui.pressure.PressureFmFragment;
import com.pelrevan.module.find.ui.pressure.PressureFragment;
import com.pelrevan.module.find.ui.pressure.PressureGameFragment;
import com.pelrevan.module.find.ui.pressure.PressureMusicListFragment;
import com.pelrevan.module.find.ui.pressure.PressureOutFragment;
import com.pelrevan.module.find.ui.testing.PaperFragment;
import com.pelrevan.module.find.ui.testing.SixFragment;
import com.pelrevan.module.find.ui.testing.TestingFragment;
import com.pelrevan.module.find.ui.testing.TestingListFragment;
import com.pelrevan.module.home.ui.advice.AdviceFragment;
import com.pelrevan.module.home.ui.advice.TopicListFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.login.ui.auth.LoginFragment;
import com.pelrevan.module.login.ui.auth.PasswordFragment;
import com.pelrevan.module.login.ui.auth.RegisterFragment;
import com.pelrevan.module.login.ui.auth.SmsCodeFragment;
import com.pelrevan.module.mine.ui.activity.MineActivity;
import com.pelrevan.module.mine.ui.collection.CollectionFragment;
import com.pelrevan.module.mine.ui.profile.BirthFragment;
import com.pelrevan.module.mine.ui.profile.CompanyFragment;
import com.pelrevan.module.mine.ui.profile.InfoEditFragment;
import com.pelrevan.module.mine.ui.profile.MineInfoFragment;
import com.pelrevan.module.mine.ui.profile.MineInfoOptionFragment;
import com.pelrevan.module.mine.ui.question.MineQuestionFragment;
import com.pelrevan.module.mine.ui.question.MineQuestionSubmitFragment;
import com.pelrevan.module.mine.ui.question.QuestionDetailsFragment;
import com.pelrevan.module.mine.ui.quotas.QuotasFragment;
import com.pelrevan.module.mine.ui.settings.AboutFragment;
import com.pelrevan.module.mine.ui.settings.SettingsFragment;
import com.pelrevan.module.mine.ui.smilewall.SmileWallFragment;
import com.pelrevan.module.service.ui.activity.ServiceActivity;
import com.pelrevan.module.service.ui.help.AudioFragment;
import com.pelrevan.module.service.ui.help.ExamFragment;
import com.pelrevan.module.service.ui.help.SelfHelpFragment;
import com.pelrevan.module.service.ui.help.ServiceSelfFragment;
import com.pelrevan.module.topic.model.Topic;
import com.pelrevan.module.topic.model.TopicAuth;
import com.pelrevan.module.topic.model.TopicPager;
import com.pelrevan.module.topic.ui.activity.TopicActivity;
import com.pelrevan.module.topic.ui.fragment.TopicCommentFragment;
import com.pelrevan.module.topic.ui.fragment.TopicDetailsFragment;
import com.pelrevan.module.topic.ui.fragment.TopicVoteFragment;
import com.pelrevan.module.topic.ui.fragment.VoteResultFragment;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every fragment type that an activity's initFragment routes opens its fragment with its layout,
 * given the arguments its callers give. (FindActivity's relax types go on to FindRelaxActivity,
 * which nothing in the app opens.)
 */
public class ScreensTest extends AppTest {
	/**
	 * Shared arguments for the full-screen photo routes and the web page routes.
	 */
	private static final String PHOTO = "http://203.0.113.10/media/mine/photo.png";
	private static final String HTML = "<p>你好</p>";

	@Test
	public void everyRouteOpensItsScreen() {
		// Every route here runs logged in. The two static selections are filled from the server
		// through the app's own requests before any route opens.
		loginAs("13800138000", "123456");
		// first takes the first Guider of page 1 of the list that getList returns.
		AdviceFragment.selectedAdvice = (Guider) first(cb -> new GuiderRequest("test", null).getList(-1, -1, 1, cb));
		TopicListFragment.selectedTopic = (Topic) first(cb -> new TopicAuth("test", null).getTopicPager(1, cb));

		route(LoginActivity.class, R.string.login, LoginFragment.class);
		route(LoginActivity.class, R.string.register, RegisterFragment.class);
		// The extra strings are the route's arguments in the order its callers pass them; here the
		// SMS code screen gets "from_login", and later "from_mine".
		route(LoginActivity.class, R.string.smscode, SmsCodeFragment.class, "from_login");
		route(LoginActivity.class, R.string.password, PasswordFragment.class, "13800138000");

		route(MineActivity.class, R.string.mine_question, MineQuestionFragment.class, "question");
		route(MineActivity.class, R.string.mine_collection, CollectionFragment.class, "collection");
		route(MineActivity.class, R.string.mine_quotas, QuotasFragment.class);
		route(MineActivity.class, R.string.smile_wall, SmileWallFragment.class);
		route(MineActivity.class, R.string.mine_settings, SettingsFragment.class);
		route(MineActivity.class, R.string.about_app, AboutFragment.class);
		route(MineActivity.class, R.string.mine_info, MineInfoFragment.class);
		// the profile's pickers edit the profile the edit screen holds: opened from there
		ActivityController<?> edit = route(MineActivity.class, R.string.edit, InfoEditFragment.class);
		// Each row must open its picker tagged with its route name. pick then presses back, so the
		// edit screen is on top again for the next row. Sex, blood and marry all share
		// MineInfoOptionFragment.
		pick(edit, R.id.sex_ll, R.string.sex, MineInfoOptionFragment.class);
		pick(edit, R.id.birth_ll, R.string.birth, BirthFragment.class);
		pick(edit, R.id.company_tv, R.string.company, CompanyFragment.class);
		pick(edit, R.id.blood_ll, R.string.blood, MineInfoOptionFragment.class);
		pick(edit, R.id.marry_ll, R.string.marry, MineInfoOptionFragment.class);
		// route left the edit screen open for the pickers, so it is closed here.
		edit.pause().stop().destroy();
		route(MineActivity.class, R.string.change_phone, SmsCodeFragment.class, "from_mine");
		route(MineActivity.class, R.string.photo_fullscreen, PhotoFragment.class, PHOTO);
		route(MineActivity.class, R.string.ask, MineQuestionSubmitFragment.class);
		route(MineActivity.class, R.string.ask_details, QuestionDetailsFragment.class, "4001", "咨询", "最近总是失眠，怎么办？");
		route(MineActivity.class, R.string.test_paper, PaperFragment.class, "201", "测试");

		route(AdviceActivity.class, R.string.guider_info, InfoFragment.class);
		route(AdviceActivity.class, R.string.guider_ask, AskFragment.class, "2001");

		// self_help_random shows the item its callers fetched first: tapping a self-help topic
		ActivityController<?> service = route(ServiceActivity.class, R.string.self_help, ServiceSelfFragment.class);
		// The help fragment appears only after the tap's fetch returns, so waitFor polls instead
		// of checking at once.
		top(service.get()).getView().findViewById(R.id.function_1).performClick();
		waitFor("a help item", () -> top(service.get()) instanceof SelfHelpFragment);
		// The fragment is added under the self_help_random tag rather than reached through a route
		// of its own.
		assertEquals(string(R.string.self_help_random), top(service.get()).getTag());
		settle();
		// Closed here because route leaves self_help open.
		service.pause().stop().destroy();
		route(ServiceActivity.class, R.string.cloud_help, AudioFragment.class, "1", "心理云帮助", "请先听完引导语", "/media/service/intro.wav");
		route(ServiceActivity.class, R.string.exam_submit, ExamFragment.class, "1", "711,721,731");
		route(ServiceActivity.class, R.string.photo_fullscreen, PhotoFragment.class, PHOTO);
		route(ServiceActivity.class, R.string.web_page, WebFragment.class, "文章", "data", HTML);
		route(ServiceActivity.class, R.string.test_paper, PaperFragment.class, "1", "心理云帮助", "1");

		route(TopicActivity.class, R.string.topic_details, TopicDetailsFragment.class);
		route(TopicActivity.class, R.string.vote, TopicVoteFragment.class, "4001", "投票", "选一个", "5");
		route(TopicActivity.class, R.string.vote_result, VoteResultFragment.class, "4001", "40012");
		route(TopicActivity.class, R.string.comment, TopicCommentFragment.class, "3001");

		route(FindActivity.class, R.string.testing, TestingFragment.class);
		route(FindActivity.class, R.string.six_testing, SixFragment.class);
		// All eight test types share TestingListFragment, each given its own label as the
		// argument.
		for (int type : new int[] {R.string.quiz, R.string.character, R.string.ability, R.string.interest,
				R.string.professional, R.string.emotion, R.string.healthy_survey, R.string.simple}) {
			route(FindActivity.class, type, TestingListFragment.class, string(type));
		}
		route(FindActivity.class, R.string.test_paper, PaperFragment.class, "201", "测试");
		route(FindActivity.class, R.string.pressure, PressureFragment.class);
		route(FindActivity.class, R.string.healthy, HealthyFragment.class);
		for (int type : new int[] {R.string.heart_soup, R.string.scientific_method, R.string.life_habit,
				R.string.emotion_social, R.string.school_job}) {
			route(FindActivity.class, type, HealthyListFragment.class, string(type));
		}
		route(FindActivity.class, R.string.pressure_out, PressureOutFragment.class);
		route(FindActivity.class, R.string.fm, PressureFmFragment.class);
		route(FindActivity.class, R.string.music, PressureMusicListFragment.class);
		// There are two fragments named PhotoFragment and two named VideoFragment. The full names
		// select the pressure ones, while photo_fullscreen and video_fullscreen open the common
		// ones.
		route(FindActivity.class, R.string.photo, com.pelrevan.module.find.ui.pressure.PhotoFragment.class);
		route(FindActivity.class, R.string.photo_fullscreen, PhotoFragment.class, PHOTO);
		route(FindActivity.class, R.string.article, ArticleFragment.class);
		route(FindActivity.class, R.string.video, com.pelrevan.module.find.ui.pressure.VideoFragment.class);
		route(FindActivity.class, R.string.video_fullscreen, VideoFragment.class, "/sdcard/video.mp4");
		route(FindActivity.class, R.string.game, PressureGameFragment.class);
		for (int type : new int[] {R.string.body, R.string.house, R.string.clothes, R.string.diet}) {
			route(FindActivity.class, type, MagazineFragment.class, string(type));
		}
		route(FindActivity.class, R.string.web_page, WebFragment.class, "文章", "data", HTML);
		route(FindActivity.class, R.string.note_submit, NoteSubmitFragment.class);
		route(FindActivity.class, R.string.note, MineNoteFragment.class);

	}

	@Test
	public void aRecreatedScreenShowsItsRoutesFragmentOnce() {
		// setup takes the activity through create to resume. recreate then rebuilds it from saved
		// state, which must restore the route's fragment and must not add it a second time.
		ActivityController<?> about = Robolectric.buildActivity(MineActivity.class, BaseActivity.createIntent(
				RuntimeEnvironment.getApplication(), MineActivity.class, R.string.about_app)).setup();
		about.recreate();
		Activity again = (Activity) about.get();
		assertTrue(top(again) instanceof AboutFragment);
		// A single back stack entry means the restored fragment was kept and no second copy was
		// pushed.
		assertEquals(1, again.getFragmentManager().getBackStackEntryCount());
		settle();
	}

	@Test
	public void aNewScreensWaitingDialogClosesTheOneBefore() {
		BaseActivity first = open(MineActivity.class, BaseActivity.createIntent(
				RuntimeEnvironment.getApplication(), MineActivity.class, R.string.about_app));
		// The first screen's dialog stays up while a second screen opens.
		first.showWaitingDialog();
		idle();
		Dialog before = ShadowDialog.getLatestDialog();
		BaseActivity second = open(MineActivity.class, BaseActivity.createIntent(
				RuntimeEnvironment.getApplication(), MineActivity.class, R.string.mine_settings));
		second.showWaitingDialog();
		idle();
		// The second screen must show its own dialog and must have dismissed the first one.
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertFalse(before.isShowing());
		settle();
	}

	/**
	 * The lists with a spacer row above and below theirs, shown a little shorter than their rows
	 * (both spacers on screen): scrolled down a little and back, the first row is where it was.
	 */
	@Test
	public void aShortListWithSpacersScrollsBackToItsTop() {
		// Each list type below loads its rows from the server, which needs a logged-in user.
		loginAs("13800138000", "123456");
		for (int type : new int[] {R.string.photo, R.string.article, R.string.fm, R.string.music, R.string.video,
				R.string.game, R.string.heart_soup, R.string.body}) {
			Activity activity = open(FindActivity.class, BaseActivity.createIntent(RuntimeEnvironment.getApplication(),
					FindActivity.class, type, string(type)));
			ListView list = top(activity).getView().findViewById(R.id.lv);
			// The rows come from a server reply, so waitFor polls until the adapter has any.
			waitFor(string(type), () -> rows(list) > 0);
			// A very tall first layout lets every row take a position. The second height stops 10
			// px above the last child's bottom, so the list is just shorter than its content while
			// both spacers stay on screen.
			layOut(list, 50000);
			layOut(list, list.getChildAt(list.getChildCount() - 1).getBottom() - 10);
			// Child 0 is the top spacer, so child 1 is the first real row. Its top must return to
			// the same place after scrolling down 5 and back up 5.
			int first = list.getChildAt(1).getTop();
			list.scrollListBy(5);
			list.scrollListBy(-5);
			assertEquals(string(type), first, list.getChildAt(1).getTop());
		}
	}

	private static void layOut(ListView list, int height) {
		// A fixed 480 px width and an exact height mean the row positions depend only on the
		// height passed in.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, height);
	}

	/** Opens the route as its callers do and finds its fragment shown in its own layout. */
	private ActivityController<?> route(Class<? extends BaseActivity> host, int type, Class<?> fragment, String... args) {
		// setup drives the new activity through create, start and resume, so its route's fragment
		// is already added.
		ActivityController<? extends BaseActivity> controller = Robolectric.buildActivity(host,
				BaseActivity.createIntent(RuntimeEnvironment.getApplication(), host, type, args)).setup();
		Activity activity = controller.get();
		Fragment shown = top(activity);
		String name = activity.getString(type);
		assertTrue(name + " shows " + shown, fragment.isInstance(shown));
		assertNotNull(name, shown.getView());
		// The "fragment" argument must name a layout resource, so a route that hands over an id of
		// another kind fails here.
		assertEquals(name, "layout", activity.getResources().getResourceTypeName(
				shown.getArguments().getInt("fragment")));
		// A view that exists but never reached the window would still pass the null check above;
		// this catches it.
		assertTrue(name, shown.getView().isAttachedToWindow());
		settle();
		// self_help and edit stay open because the test goes on using them and closes them itself.
		if (type != R.string.self_help && type != R.string.edit) {
			// closed as the user leaves it, so its fragments let go of what they hold
			controller.pause().stop().destroy();
		}
		return controller;
	}

	/** Taps a row of the screen on top, finds the route it opens, and goes back. */
	private void pick(ActivityController<?> host, int row, int type, Class<?> fragment) {
		Activity activity = (Activity) host.get();
		// The picker is read straight after performClick with no idling, so the row must open it
		// synchronously.
		top(activity).getView().findViewById(row).performClick();
		Fragment shown = top(activity);
		assertTrue(activity.getString(type) + " shows " + shown, fragment.isInstance(shown));
		// The tag equals the route's name, which is how the picker is told apart from the edit
		// screen below it.
		assertEquals(activity.getString(type), shown.getTag());
		assertTrue(shown.getView().isAttachedToWindow());
		settle();
		// Going back and idling puts the edit screen on top again before the next pick.
		activity.onBackPressed();
		idle();
	}

	/** The first item of a list the server sends, through the app's own request. */
	private static Object first(Consumer<ResponseCallback> request) {
		// Whatever call yields is read as a UnitPager for the guider list and otherwise as a
		// TopicPager. Any other type fails the cast, and an empty list fails at get(0).
		Object result = call(request);
		return result instanceof UnitPager ? ((UnitPager) result).getList().get(0)
				: ((TopicPager) result).getList().get(0);
	}
}
