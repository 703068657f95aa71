// Stand-in server: account endpoints (exist, register, login, SMS codes, forgotten password,
// the logged-in user's details, change of the bound phone, logout).
package com.pelrevan.stub;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * SMS codes are recorded per phone instead of being sent: {@link #sentCode} reads the last one.
 * A passed code check is kept in the caller's session (an anonymous one when logged out), and a
 * password reset or phone change for that phone needs it.
 */
public class AccountEndpoints {
	static final String VERIFIED = "verifiedMobile";
	private static final SecureRandom random = new SecureRandom();

	public static void register(StubServer server) {
		Accounts accounts = Accounts.of(server);
		Map<String, String> codes = codes(server);

		server.on("user/v1/exist", req -> accounts.byMobile(req.require("mobile")) != null);

		server.on("sms/v1/getcode", req -> {
			String mobile = req.require("mobile");
			codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
			return true;
		});

		server.on("sms/v1/checkcode", req -> {
			String mobile = req.require("mobile");
			requireCode(req, codes, mobile);
			StubSession session = req.session() != null ? req.session() : req.login(null);
			session.attrs.put(VERIFIED, mobile);
			return true;
		});

		server.on("user/v1/register", req -> {
			String mobile = req.require("mobile");
			if (accounts.byMobile(mobile) != null) {
				throw StubServer.fail("该手机号已注册");
			}
			requireCode(req, codes, mobile);
			codes.remove(mobile);
			accounts.create(mobile, req.require("password"));
			return true;
		});

		server.on("user/v1/login", req -> {
			JSONObject account = accounts.byMobile(req.require("mobile"));
			if (account == null || !req.require("password").equals(account.optString("password"))) {
				throw StubServer.fail("手机号或密码错误");
			}
			req.login(String.valueOf(account.optLong("uid")));
			return true;
		});

		server.on("user/v1/forgetpwd", req -> {
			String mobile = req.require("mobile");
			if (req.session() == null || !mobile.equals(req.session().attrs.remove(VERIFIED))) {
				throw StubServer.fail("请先验证手机号");
			}
			if (accounts.byMobile(mobile) == null) {
				throw StubServer.fail("该手机号未注册");
			}
			accounts.byMobile(mobile).put("password", req.require("password"));
			return true;
		});

		server.onAuth("user/v1/details", req -> Accounts.profile(accounts.current(req)));

		server.onAuth("user/v1/changemobile", req -> {
			String mobile = req.require("mobile");
			JSONObject account = accounts.current(req);
			if (!mobile.equals(req.session().attrs.remove(VERIFIED))) {
				throw StubServer.fail("请先验证手机号");
			}
			if (accounts.byMobile(mobile) != null) {
				throw StubServer.fail("该手机号已注册");
			}
			requireCode(req, codes, mobile);
			codes.remove(mobile);
			accounts.changeMobile(account, mobile);
			return true;
		});

		server.on("user/v1/logout", req -> {
			req.logout();
			return true;
		});
	}

	/** Fails with 验证码错误 unless the request's smscode is the last one recorded for the phone. */
	private static void requireCode(StubRequest req, Map<String, String> codes, String mobile) {
		if (!req.require("smscode").equals(codes.get(mobile))) {
			throw StubServer.fail("验证码错误");
		}
	}

	/** The last code recorded for a phone, or null. */
	public static String sentCode(StubServer server, String mobile) {
		return codes(server).get(mobile);
	}

	private static Map<String, String> codes(StubServer server) {
		return server.state("smscodes", ConcurrentHashMap::new);
	}
}
