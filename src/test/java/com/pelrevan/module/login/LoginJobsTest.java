/*
 * Runs registration, login, password reset, phone change, logout and input checks on LoginActivity
 * or MineActivity. Each step types into and taps the views of whichever fragment top returns, then
 * reads toasts, the session in AppConfig and the server's recorded calls and accounts. The helpers
 * build on each other: getCode types a phone, requests a code and types back the code the server
 * holds for that phone, and toPasswordScreen uses it to reach the new password screen. tapFor and
 * logIn clear the toast record before tapping, so an earlier toast cannot end their wait.
 */
package com.pelrevan.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.login.ui.auth.LoginFragment;
import com.pelrevan.module.login.ui.auth.PasswordFragment;
import com.pelrevan.module.login.ui.auth.RegisterFragment;
import com.pelrevan.module.login.ui.auth.SmsCodeFragment;
import com.pelrevan.module.mine.ui.activity.MineActivity;
import com.pelrevan.module.mine.ui.profile.MineInfoFragment;
import com.pelrevan.stub.AccountEndpoints;
import com.pelrevan.stub.Accounts;
import com.pelrevan.utils.string.Md5Coder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login area's jobs, run through LoginActivity's screens (and the profile screen for the
 * phone change) against the stand-in server.
 */
public class LoginJobsTest extends AppTest {
	/**
	 * An account the server already holds, which logs in with 123456 in these tests.
	 */
	private static final String KNOWN = "13800138000";
	/**
	 * A phone with no account on the server until the register test creates one.
	 */
	private static final String NEW = "13912345678";

	/**
	 * Opens LoginActivity on its login route.
	 */
	private static LoginActivity openLogin() {
		return open(LoginActivity.class, LoginActivity.createIntent(RuntimeEnvironment.getApplication(),
				LoginActivity.class, R.string.login));
	}

	/**
	 * Types into a view of the top fragment, so the id must belong to the screen currently on top.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) top(activity).getView().findViewById(id)).setText(text);
	}

	/**
	 * Clicks a view of the top fragment and idles the looper, so immediate effects such as
	 * fragment switches are done before returning.
	 */
	private static void tap(Activity activity, int id) {
		top(activity).getView().findViewById(id).performClick();
		idle();
	}

	/** Taps a view and waits for the toast it ends in. */
	private static String tapFor(Activity activity, int id) {
		// Clearing first means the wait can only end on a toast from this tap.
		ShadowToast.reset();
		tap(activity, id);
		waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
		return toast();
	}

	/** On an SMS code screen: the phone, a code sent to it, and the code typed in. */
	private void getCode(Activity activity, String phone) {
		type(activity, R.id.account_et, phone);
		// The success toast confirms the send went through before the code is read back from the
		// server.
		assertEquals(string(R.string.sms_send_ok), tapFor(activity, R.id.smscode_tv));
		type(activity, R.id.smscode_et, AccountEndpoints.sentCode(server, phone));
	}

	/** Forgot password, step 1: from the login screen to the new password screen. */
	private void toPasswordScreen(Activity login, String phone) {
		tap(login, R.id.forget_tv);
		getCode(login, phone);
		tap(login, R.id.next_tv);
		// The switch follows the server's check of the code, so it is waited for.
		waitFor("the password screen", () -> top(login) instanceof PasswordFragment);
	}

	/** A well-formed code that is not the one sent. */
	private static String otherThan(String code) {
		// Returns a six-digit code that is sure to differ: 000000 normally, and 111111 when the
		// sent code is itself 000000.
		return code.equals("000000") ? "111111" : "000000";
	}

	private static String logIn(Activity login, String phone, String password) {
		type(login, R.id.account_et, phone);
		type(login, R.id.password_et, password);
		ShadowToast.reset();
		tap(login, R.id.login_tv);
		// Success finishes the activity without a toast and failure leaves one, so either ends the
		// wait.
		waitFor("the login reply", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return toast();
	}

	@Test
	public void registerANewPhone() {
		LoginActivity login = openLogin();
		tap(login, R.id.register_tv);
		assertTrue(top(login) instanceof RegisterFragment);

		type(login, R.id.account_et, KNOWN);
		// An existing phone is refused before any code request is sent.
		assertEquals(string(R.string.account_exist), tapFor(login, R.id.smscode_tv));
		assertNull(server.lastCall("sms/v1/getcode"));

		getCode(login, NEW);
		// Once a code is sent, the button shows a sixty-second countdown.
		assertEquals("60S", ((TextView) top(login).getView().findViewById(R.id.smscode_tv)).getText().toString());
		type(login, R.id.password_et, "abc123");
		String code = AccountEndpoints.sentCode(server, NEW);
		type(login, R.id.smscode_et, otherThan(code));
		// A wrong code is rejected with the server's own message.
		assertEquals("验证码错误", tapFor(login, R.id.register_tv));
		type(login, R.id.smscode_et, code);
		// With the right code the account is created and the screen returns to the login form.
		assertEquals(string(R.string.register_successful), tapFor(login, R.id.register_tv));
		assertTrue(top(login) instanceof LoginFragment);
		// The server stores the password as its MD5 digest.
		assertEquals(Md5Coder.toMd5("abc123"), Accounts.of(server).byMobile(NEW).optString("password"));
		// Registering does not log the user in.
		assertFalse(AppConfig.userSession.isLogin());

		loginAs(NEW, "abc123");
		MineActivity questions = open(MineActivity.class, MineActivity.createIntent(
				RuntimeEnvironment.getApplication(), MineActivity.class, R.string.mine_question));
		settle();
		// A fresh account has no questions, so the list has no rows.
		assertEquals(0, rows((ListView) top(questions).getView().findViewById(R.id.lv)));
	}

	@Test
	public void logInKeepsTheProfileAndReturnsOk() {
		LoginActivity login = openLogin();
		// A wrong password leaves the screen open and the session logged out.
		assertEquals("手机号或密码错误", logIn(login, KNOWN, "654321"));
		assertFalse(login.isFinishing());
		assertFalse(AppConfig.userSession.isLogin());

		logIn(login, KNOWN, "123456");
		// Success finishes with RESULT_OK and fills the session from the account's profile.
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(AppConfig.userSession.isLogin());
		assertEquals("小晴", AppConfig.userSession.getNickname());
		assertEquals(KNOWN, AppConfig.userSession.getAccount());
		assertEquals("http://203.0.113.10/upload/head_1001.png", AppConfig.userSession.getHead());
		// The progress dialog is dismissed once the reply is handled.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forgotPasswordSetsANewOne() {
		LoginActivity login = openLogin();
		toPasswordScreen(login, KNOWN);
		type(login, R.id.password_et, "newpass");
		type(login, R.id.confirm_password_et, "newpass");
		assertEquals(string(R.string.password_save_ok), tapFor(login, R.id.save_tv));
		assertTrue(top(login) instanceof LoginFragment);

		// After the reset, the old password no longer works.
		assertEquals("手机号或密码错误", logIn(login, KNOWN, "123456"));
		logIn(login, KNOWN, "newpass");
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void theServerRefusesUnknownPhonesAndWrongCodes() {
		LoginActivity login = openLogin();
		tap(login, R.id.forget_tv);
		type(login, R.id.account_et, NEW);
		// An unregistered phone is refused before any code request is sent.
		assertEquals(string(R.string.not_registered), tapFor(login, R.id.smscode_tv));
		assertNull(server.lastCall("sms/v1/getcode"));

		getCode(login, KNOWN);
		type(login, R.id.smscode_et, otherThan(AccountEndpoints.sentCode(server, KNOWN)));
		// A wrong code keeps the code screen on top instead of moving on.
		assertEquals("验证码错误", tapFor(login, R.id.next_tv));
		assertTrue(top(login) instanceof SmsCodeFragment);
	}

	@Test
	public void changeTheBoundPhoneFromTheProfile() {
		loginAs(KNOWN, "123456");
		MineActivity mine = open(MineActivity.class, MineActivity.createIntent(RuntimeEnvironment.getApplication(),
				MineActivity.class, R.string.mine_info));
		// The profile's account row opens the code screen; in this flow its next button reads
		// finish.
		tap(mine, R.id.account_ll);
		assertTrue(top(mine) instanceof SmsCodeFragment);
		assertEquals(string(R.string.finish), ((TextView) top(mine).getView().findViewById(R.id.next_tv)).getText());

		type(mine, R.id.account_et, KNOWN);
		assertEquals(string(R.string.account_exist), tapFor(mine, R.id.smscode_tv));
		assertNull(server.lastCall("sms/v1/getcode"));

		getCode(mine, NEW);
		// Finishing updates the session's account straight away.
		assertEquals(string(R.string.change_successful), tapFor(mine, R.id.next_tv));
		assertEquals(NEW, AppConfig.userSession.getAccount());
		// On the server the same uid now sits under the new phone, and the old phone has no entry.
		assertEquals(1001, Accounts.of(server).byMobile(NEW).optLong("uid"));
		assertNull(Accounts.of(server).byMobile(KNOWN));
		assertTrue(top(mine) instanceof MineInfoFragment);
		// Back on the profile, the new number is shown masked.
		assertTrue(texts(top(mine).getView()).contains("139****5678"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logOutEndsTheServerSession() {
		loginAs(KNOWN, "123456");
		// The cookie is kept so the test can check afterwards that the server dropped its session.
		String cookie = AppConfig.userSession.getCookie();
		assertNotNull(server.sessionForCookie(cookie));
		MineActivity mine = open(MineActivity.class, MineActivity.createIntent(RuntimeEnvironment.getApplication(),
				MineActivity.class, R.string.mine_settings));
		tap(mine, R.id.quit_tv);
		// Quitting asks first; confirming ends the session and closes settings with RESULT_OK.
		answerConfirm(true);
		waitFor("the settings screen to close", mine::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
		assertFalse(AppConfig.userSession.isLogin());
		// The server no longer maps the old cookie to a session.
		assertNull(server.sessionForCookie(cookie));
	}

	@Test
	public void inputIsCheckedBeforeAnyRequest() {
		LoginActivity login = openLogin();
		// Each case fails a local check and shows its message: a blank phone, ten digits, an
		// eleven-digit number beginning with 2, then a five-character password.
		assertEquals(string(R.string.input_phone), logIn(login, "", "123456"));
		assertEquals(string(R.string.phone_error), logIn(login, "1380013800", "123456"));
		assertEquals(string(R.string.phone_error), logIn(login, "23800138000", "123456"));
		assertEquals(string(R.string.password_too_short), logIn(login, KNOWN, "12345"));

		tap(login, R.id.register_tv);
		type(login, R.id.account_et, NEW);
		type(login, R.id.password_et, "abc123");
		type(login, R.id.smscode_et, "12345");
		// A five-digit code is refused on its format.
		assertEquals(string(R.string.sms_format_error), tapFor(login, R.id.register_tv));
		// A six-digit phone is refused when a code is requested.
		type(login, R.id.account_et, "139123");
		assertEquals(string(R.string.phone_error), tapFor(login, R.id.smscode_tv));
		// None of the refused inputs reached the server.
		assertTrue(server.calls().isEmpty());
		// Back returns from the register form to the login form, ready for the reset flow.
		login.onBackPressed();

		toPasswordScreen(login, KNOWN);
		// Counts the calls made so far, to show that the refused saves add none.
		int calls = server.calls().size();
		type(login, R.id.password_et, "newpass");
		type(login, R.id.confirm_password_et, "newpas5");
		assertEquals(string(R.string.password_not_equal), tapFor(login, R.id.save_tv));
		type(login, R.id.password_et, "short");
		// The password is too short while the two fields also differ, yet the length message wins,
		// so length is checked before equality.
		assertEquals(string(R.string.password_too_short), tapFor(login, R.id.save_tv));
		assertEquals(calls, server.calls().size());

		// the title bar's back button and Back step out one screen at a time
		login.findViewById(R.id.btn_left).performClick();
		assertTrue(top(login) instanceof SmsCodeFragment);
		login.onBackPressed();
		assertTrue(top(login) instanceof LoginFragment);
		login.onBackPressed();
		// Backing out of the last screen finishes the activity with RESULT_CANCELED.
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
	}

	@Test
	public void anExpiredSessionAsksToLogInAgain() {
		loginAs(KNOWN, "123456");
		// Dropping the server's sessions leaves the app's stored cookie stale while the app still
		// holds a logged-in session.
		server.clearSessions();
		MainActivity main = open(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication(),
				MainActivity.class, R.string.find));
		main.findViewById(R.id.mine_ll).performClick();
		idle();
		// Drains every intent that start-up and the tab switch left, so the later read sees only
		// the one caused by the info tap.
		while (nextStarted() != null) {
			// drop what start-up asked for
		}
		ShadowToast.reset();
		main.findViewById(R.id.info_ll).performClick();
		// A request refused for its session shows the unauthorized toast, and the login screen
		// then opens on its login route.
		waitFor("the unauthorized message", () -> string(R.string.unauthorized).equals(ShadowToast.getTextOfLatestToast()));
		Intent next = nextStarted();
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.string.login, next.getIntExtra("fragment", 0));
	}
}
