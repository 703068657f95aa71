/*
 * Checks that server calls made through LoginAuth and CommonRequest end in the right
 * ResponseCallback method. Code 0 gives parsed data. Another code gives the server's code and
 * message. 401 also starts LoginActivity. With no active network the call fails at once and
 * nothing reaches the server. A login's session cookie goes out with the next call. Result records
 * whichever callback runs, and await waits for it.
 */
package com.pelrevan.frame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.login.data.LoginAuth;
import com.pelrevan.module.login.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A server call through AuthBase, JsonPostRequest and Volley to the stand-in server ends in the
 * right callback.
 */
public class ServerCallTest extends AppTest {

	/** Records the one result a call ends in. */
	static class Result implements ResponseCallback {
		/**
		 * Only onSuccess sets data; status and message are set only by onFailure. A status still
		 * null therefore shows the failure path never ran.
		 */
		Object data;
		Integer status;
		String message;
		boolean done;

		@Override
		public void onSuccess(Object data) {
			this.data = data;
			done = true;
		}

		@Override
		public void onFailure(int statusCode, String errorMessage) {
			status = statusCode;
			message = errorMessage;
			done = true;
		}

		/**
		 * Waits through waitFor until either callback has set done, and returns this so the checks
		 * can chain on it.
		 */
		Result await() {
			waitFor("the server's reply", () -> done);
			return this;
		}
	}

	@Test
	public void codeZeroGivesTheParsedData() {
		Result result = new Result();
		new LoginAuth("test").checkAccountExist("13800138000", result);
		// The reply's data must parse to Boolean.TRUE with onFailure never called.
		assertEquals(Boolean.TRUE, result.await().data);
		assertNull(result.status);
	}

	@Test
	public void anotherCodeGivesTheServersMessage() {
		Result result = new Result();
		new LoginAuth("test").login("13800138000", "wrong-password", result);
		result.await();
		// A wrong password comes back as status 1000, and the server's own text is passed through
		// unchanged as the message.
		assertEquals(Integer.valueOf(1000), result.status);
		assertEquals("手机号或密码错误", result.message);
	}

	@Test
	public void unauthorizedOpensLogin() {
		// The request is given a real Activity so the LoginActivity it starts on 401 can be read
		// from that activity's shadow.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Result result = new Result();
		new CommonRequest("test", activity).requestLike(101, 0, result);
		result.await();
		assertEquals(Integer.valueOf(401), result.status);
		assertEquals(string(R.string.unauthorized), result.message);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noNetworkSendsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the device look offline before the call is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		Result result = new Result();
		new LoginAuth("test").checkAccountExist("13800138000", result);
		// done is checked without await: the failure must already have been reported
		// synchronously, and the server must have recorded no call.
		assertTrue(result.done);
		assertEquals(string(R.string.network_unavailable), result.message);
		assertTrue(server.calls().isEmpty());
	}

	@Test
	public void theSessionCookieIsKeptAndSentNext() {
		Result login = new Result();
		new LoginAuth("test").login("13800138000", "123456", login);
		// The failure message is the assertion text, so a failed login shows the server's reason.
		assertEquals(login.await().message, Boolean.TRUE, login.data);
		String cookie = AppConfig.userSession.getCookie();
		assertTrue(cookie, cookie.startsWith("JSESSIONID="));

		Result like = new Result();
		// No Activity is passed this time. The cookie the login stored must come back as the
		// Cookie header of the good call.
		new CommonRequest("test", null).requestLike(101, 0, like);
		assertEquals(Boolean.TRUE, like.await().data);
		assertEquals(cookie, server.lastCall("user/v1/good").header("Cookie"));
	}
}
