/*
 * Drives the profile screen through Robolectric against the stub server and checks four things:
 * which fragment is on top, the visible texts, the server's stored account record, and
 * AppConfig.userSession. Each test logs in and reaches MineActivity, either directly or from the
 * Mine tab on MainActivity. The edit test reuses one InfoEditFragment form View while it passes
 * through option lists, the birth-date fragment and the company picker, and then submits. The
 * avatar test feeds camera, album and crop results back through the activity shadow. It then waits
 * for the upload, the session update and the image cache. The helpers edit, type, pick, popupText
 * and unitNames shorten the repeated taps and reads.
 */
package com.pelrevan.module.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.mine.model.Unit;
import com.pelrevan.module.mine.ui.activity.MineActivity;
import com.pelrevan.module.mine.ui.profile.BirthFragment;
import com.pelrevan.module.mine.ui.profile.CompanyFragment;
import com.pelrevan.module.mine.ui.profile.InfoEditFragment;
import com.pelrevan.module.mine.ui.profile.MineInfoFragment;
import com.pelrevan.module.mine.ui.profile.MineInfoOptionFragment;
import com.pelrevan.stub.Accounts;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile screen: showing the user's details, editing them, and changing the avatar.
 */
public class ProfileTest extends AppTest {
	/**
	 * Fixed image bytes that the avatar test writes as the crop output and then compares with the
	 * file the server stored, so both sides must use this same constant.
	 */
	private static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/**
	 * Looks up the stub server's account record for the test user, so assertions see what the
	 * server holds rather than what the UI shows; waits call it afresh on each poll.
	 */
	private JSONObject account() {
		return Accounts.of(server).byMobile("13800138000");
	}

	/** Logs in, then opens the profile screen the way the Mine tab does. */
	private MineActivity openProfile() {
		loginAs("13800138000", "123456");
		// The title resource passed here is what the tests expect to put MineInfoFragment on top
		// once the activity opens.
		return open(MineActivity.class, MineActivity.createIntent(
				RuntimeEnvironment.getApplication(), MineActivity.class, R.string.mine_info));
	}

	@Test
	public void infoEntryFetchesTheDetailsAndShowsThemOrAsksToLogInAgain() throws Exception {
		loginAs("13800138000", "123456");
		// These fields are put on the server record after login, so seeing the height and name on
		// screen shows that the details were fetched from the server.
		account().put("height", 170).put("name", "王晴晴");
		MainActivity main = open(MainActivity.class, new Intent());
		main.findViewById(R.id.mine_ll).performClick();
		idle();
		View info = main.findViewById(R.id.info_ll);
		info.performClick();
		// A one-element array lets the lambdas, which can only capture effectively final locals,
		// hand back the intent they found.
		Intent[] started = new Intent[1];
		waitFor("profile screen", () -> (started[0] = nextStarted()) != null);
		MineActivity profile = open(MineActivity.class, started[0]);
		assertTrue(top(profile) instanceof MineInfoFragment);
		assertTrue(texts(top(profile).getView()).containsAll(Arrays.asList(
				"小晴", "女  26", "138****8000", "王晴晴", "处女座", "170cm", "52kg")));

		// With the server sessions cleared, the same info tap must start LoginActivity instead of
		// the profile screen.
		server.clearSessions();
		info.performClick();
		waitFor("login asked", () -> (started[0] = nextStarted()) != null);
		assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
	}

	@Test
	public void editedProfileIsSavedOnTheServerAndInTheSession() throws Exception {
		MineActivity activity = openProfile();
		View form = edit(activity);
		// Leaving an unchanged form returns straight to MineInfoFragment without asserting any
		// prompt.
		activity.findViewById(R.id.title_right).performClick();
		assertTrue(top(activity) instanceof MineInfoFragment);
		form = edit(activity);
		type(form, R.id.nick_et, "晴天");
		// With a change pending, back shows the forget_submit popup; answering yes discards the
		// edit, so the session nickname is unchanged and no modify call was sent.
		activity.onBackPressed();
		assertEquals(string(R.string.forget_submit), popupText());
		answerConfirm(true);
		assertTrue(top(activity) instanceof MineInfoFragment);
		assertEquals("小晴", AppConfig.userSession.getNickname());
		assertNull(server.lastCall("user/v1/modify"));

		form = edit(activity);
		type(form, R.id.nick_et, "晴天");
		type(form, R.id.name_et, "王晴天");
		type(form, R.id.height_et, "168");
		type(form, R.id.weight_et, "50");
		type(form, R.id.job_et, "心理老师");
		// Options are chosen by position: the third sex option and the third marriage option must
		// both be saved as 0, and the second blood option as its B-type label, as checked after
		// submit.
		pick(activity, form, R.id.sex_ll, R.id.option_3_ll);
		pick(activity, form, R.id.blood_ll, R.id.option_2_ll);
		pick(activity, form, R.id.marry_ll, R.id.option_3_ll);
		assertTrue(texts(form).containsAll(Arrays.asList("男", "B型", "未婚")));

		form.findViewById(R.id.birth_ll).performClick();
		View birth = top(activity).getView();
		assertTrue(top(activity) instanceof BirthFragment);
		// A year of 1899 is refused with the birth_format_wrong toast, and the birth fragment
		// stays on top.
		type(birth, R.id.year_et, "1899");
		activity.findViewById(R.id.title_right).performClick();
		assertEquals(string(R.string.birth_format_wrong), toast());
		assertTrue(top(activity) instanceof BirthFragment);
		type(birth, R.id.year_et, "1992");
		type(birth, R.id.month_et, "3");
		type(birth, R.id.day_et, "25");
		// A birth date of the 25th of the third month must show constellation_1 as the sign.
		assertEquals(string(R.string.constellation_1), ((TextView) birth.findViewById(R.id.constellation_tv)).getText().toString());
		// a birthday still to come this month: the year counts once it has come
		LocalDate today = LocalDate.now();
		// Except on the month's last day, this birthday has not yet come this year, so
		// Period.between gives 33 rather than 34; the expected age below is computed the same way
		// rather than fixed.
		LocalDate born = today.minusYears(34).with(TemporalAdjusters.lastDayOfMonth());
		type(birth, R.id.year_et, String.valueOf(born.getYear()));
		type(birth, R.id.month_et, String.valueOf(born.getMonthValue()));
		type(birth, R.id.day_et, String.valueOf(born.getDayOfMonth()));
		// The sign is read from the screen because the birth month depends on the run date; it is
		// later compared with the saved horoscope.
		String sign = ((TextView) birth.findViewById(R.id.constellation_tv)).getText().toString();
		activity.findViewById(R.id.title_right).performClick();
		idle();
		// Confirming the birth fragment must put the ISO form of the date, as LocalDate.toString
		// gives it, into the edit form.
		assertTrue(texts(form).contains(born.toString()));

		form.findViewById(R.id.company_tv).performClick();
		CompanyFragment company = (CompanyFragment) top(activity);
		View picker = company.getView();
		// The company picker hides title_right, so a unit is chosen only by tapping a list row.
		assertEquals(View.GONE, activity.findViewById(R.id.title_right).getVisibility());
		ListView units = (ListView) picker.findViewById(R.id.company_lv);
		// Each wait compares the whole comma-joined list, so units left from the previous region
		// cannot satisfy it; settle() runs before each region change.
		waitFor("Beijing units", () -> unitNames(units).equals("北京市第一中学,北京协和医院"));
		settle();
		((Spinner) picker.findViewById(R.id.province_sp)).setSelection(1);
		waitFor("Guangzhou units", () -> unitNames(units).equals("广州市第二中学"));
		settle();
		((Spinner) picker.findViewById(R.id.city_sp)).setSelection(1);
		waitFor("Shenzhen units", () -> unitNames(units).equals("深圳市人民医院,深圳市南山实验学校"));
		settle();
		assertEquals("深圳市人民医院,深圳市南山实验学校", unitNames(units));
		// Position 1 is the second Shenzhen unit, which is expected to be saved with unit id
		// 440302.
		units.performItemClick(units.getChildAt(1), 1, 1);
		idle();
		assertTrue(top(activity) instanceof InfoEditFragment);
		assertTrue(texts(form).contains("深圳市南山实验学校"));

		// Submitting a changed form asks submit_confirm; after yes, the wait covers the server
		// round trip until MineInfoFragment returns.
		activity.findViewById(R.id.title_right).performClick();
		assertEquals(string(R.string.submit_confirm), popupText());
		answerConfirm(true);
		waitFor("saved", () -> top(activity) instanceof MineInfoFragment);
		assertTrue(texts(top(activity).getView()).containsAll(Arrays.asList(
				"晴天", "男  " + Period.between(born, today).getYears(), "王晴天", sign, "168cm", "50kg")));
		// Both the server record and the session are checked, since the screen alone could be
		// showing either.
		JSONObject saved = account();
		assertEquals("晴天", saved.optString("nickname"));
		assertEquals(0, saved.optInt("sex"));
		assertEquals("B型", saved.optString("blood"));
		assertEquals(0, saved.optInt("marry"));
		assertEquals("心理老师", saved.optString("job"));
		assertEquals("深圳市南山实验学校", saved.optString("corp"));
		assertEquals(440302, saved.optInt("unitid"));
		assertEquals(sign, saved.optString("horoscope"));
		assertEquals(168, saved.optInt("height"));
		assertEquals("晴天", AppConfig.userSession.getNickname());
		assertEquals(0, AppConfig.userSession.getSex());
		assertEquals("B型", AppConfig.userSession.getBlood());
	}

	@Test
	public void croppedAlbumPhotoBecomesTheAvatar() throws Exception {
		MineActivity activity = openProfile();
		// The old path is kept so the wait below can tell when the server has replaced the avatar.
		String before = account().optString("pic");
		View info = top(activity).getView();
		// a camera thumbnail the media store does not take is reported, not cropped
		info.findViewById(R.id.head_ll).performClick();
		// menu_1_rl starts the camera and menu_2_rl the album picker, each for a result that the
		// activity shadow records.
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_1_rl).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		assertEquals("生成图片失败", toast());

		info.findViewById(R.id.head_ll).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.menu_2_rl).performClick();
		Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		idle();
		// The album result must lead to a crop of the same content URI.
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No crop app runs under Robolectric, so the test writes PNG to the EXTRA_OUTPUT path
		// itself and returns RESULT_OK with null data; the app has to read the image from that
		// path.
		Files.write(new File(output.getPath()).toPath(), PNG);
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

		// The wait needs a new server path and a session head ending in it, so it passes only
		// after both the upload and the session update.
		waitFor("avatar saved", () -> !account().optString("pic").equals(before)
				&& AppConfig.userSession.getHead().endsWith(account().optString("pic")));
		String pic = account().optString("pic");
		assertArrayEquals(PNG, server.files().find(pic));
		// The modify call made for the avatar carries no nickname, so profile fields are not
		// resent.
		assertNull(server.lastCall("user/v1/modify").param("nickname"));
		String head = "http://203.0.113.10" + pic;
		assertEquals(head, AppConfig.userSession.getHead());
		// startsWith tolerates any suffix the loader adds to its cache keys; a matching key means
		// the new avatar was loaded for display.
		waitFor("avatar shown", () -> ImageLoader.getInstance().getMemoryCache().keys().stream()
				.anyMatch(k -> k.startsWith(head)));
	}

	/**
	 * Taps edit_ll on the top fragment and returns the form's root view; callers keep this view
	 * across child screens because the same form comes back on top.
	 */
	private static View edit(MineActivity activity) {
		top(activity).getView().findViewById(R.id.edit_ll).performClick();
		assertTrue(top(activity) instanceof InfoEditFragment);
		return top(activity).getView();
	}

	private static void type(View form, int id, String text) {
		// The unchecked cast requires the id to name an EditText inside form.
		EditText field = (EditText) form.findViewById(id);
		field.setText(text);
	}

	/** Opens an option list from the edit form and taps one option. */
	private static void pick(MineActivity activity, View form, int entry, int option) {
		// The entry tap must push MineInfoOptionFragment, and idle() lets the chosen option return
		// to InfoEditFragment before the final check.
		form.findViewById(entry).performClick();
		assertTrue(top(activity) instanceof MineInfoOptionFragment);
		top(activity).getView().findViewById(option).performClick();
		idle();
		assertTrue(top(activity) instanceof InfoEditFragment);
	}

	private static String popupText() {
		// Confirm prompts are found through the latest popup window the application shadow
		// recorded.
		return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.content_tv)).getText().toString();
	}

	/**
	 * Joins unit names with commas in adapter order and returns an empty string while the adapter
	 * is null, so waits keep polling until data arrives.
	 */
	private static String unitNames(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.append(i > 0 ? "," : "").append(((Unit) list.getAdapter().getItem(i)).getName());
		}
		return names.toString();
	}
}
