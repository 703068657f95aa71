/*
 * Opens FindActivity on the health route and reads the list of the fragment in fragment_container.
 * loaded waits until the last list request asked for the expected type and the list holds more
 * than two items. The first test checks the default type 15 while logged out, that a category icon
 * then asks for login, and once logged in each icon's type, first card and title. The second likes
 * a card twice, shares it and opens it, in two categories, through card.
 */
package com.pelrevan.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.ui.fragment.WebFragment;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.stub.ContentEndpoints;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Health reading: ten categories, each listing its own reading cards, which can be liked once,
 * shared and read.
 */
public class HealthyTest extends AppTest {

	@Test
	public void eachCategoryListsItsReadingInTheContainer() {
		FindActivity a = openHealthy();
		// Logged out, the default list of type 15 still loads; only tapping a category asks for
		// login.
		ListView list = loaded(a, "15");
		assertEquals("春季养生小贴士", texts(row(list, 0)).get(0));
		assertEquals(string(R.string.healthy), title(a));
		a.findViewById(R.id.clothes_iv).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

		loginAs("13800138000", "123456");
		// The four arrays are parallel: icon i must load types[i], list firsts[i] first and show
		// labels[i] as title; the last icon returns to type 15.
		int[] icons = {R.id.clothes_iv, R.id.diet_iv, R.id.house_iv, R.id.body_iv, R.id.heart_iv, R.id.school_iv,
				R.id.life_iv, R.id.emotion_iv, R.id.science_iv, R.id.healthy_iv};
		int[] labels = {R.string.clothes, R.string.diet, R.string.house, R.string.body, R.string.heart_soup,
				R.string.school_job, R.string.life_habit, R.string.emotion_social, R.string.scientific_method, R.string.healthy};
		String[] firsts = {"换季穿衣指南", "早餐吃什么更健康", "让家更温馨的小布置", "久坐族的颈椎保养", "写给疲惫的你",
				"职场新人的压力调适", "早睡早起的好处", "如何与朋友好好沟通", "正念呼吸练习", "春季养生小贴士"};
		String[] types = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "15"};
		for (int i = 0; i < icons.length; i++) {
			a.findViewById(icons[i]).performClick();
			list = loaded(a, types[i]);
			assertEquals(firsts[i], texts(row(list, 0)).get(0));
			assertEquals(string(labels[i]), title(a));
		}
	}

	@Test
	public void aCardIsLikedOnceSharedAndRead() {
		loginAs("13800138000", "123456");
		FindActivity a = openHealthy();
		// Card 191 of type 15 reaches ten likes and card 141 of type 4 nine, each with its own
		// page HTML.
		card(a, loaded(a, "15"), 191, "10", R.string.healthy, "<p>多喝水，多晒太阳，适当运动。</p>");
		// Back leaves the page that card opened, so the category icons can be tapped again.
		a.onBackPressed();
		a.findViewById(R.id.heart_iv).performClick();
		card(a, loaded(a, "4"), 141, "9", R.string.heart_soup, "<p>允许自己休息，也是一种勇气。</p>");
	}

	/** Likes the list's first card twice, shares it to WeChat and opens it. */
	private void card(FindActivity a, ListView list, long id, String likes, int category, String html) {
		row(list, 0).findViewById(R.id.zan_iv).performClick();
		waitFor("like", () -> string(R.string.zan_successful).equals(toast()));
		assertEquals(likes, ((TextView) row(list, 0).findViewById(R.id.zan_tv)).getText().toString());
		// The server must record user 1001 among the card's likers.
		assertTrue(ContentEndpoints.likers(server, 0, id).contains("1001"));
		row(list, 0).findViewById(R.id.zan_iv).performClick();
		// The second like's toast is checked at once, with no wait, right after the tap.
		assertEquals(string(R.string.has_zan), toast());

		// Resetting the factory first means sent.get(0) is the request from this share.
		WXAPIFactory.reset();
		row(list, 0).findViewById(R.id.share_iv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.weixin_iv).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
		// The title joins the app name and the category label with " - "; the description is the
		// card's first text, its title.
		assertEquals(string(R.string.app_name) + " - " + string(category), req.message.title);
		assertEquals(texts(row(list, 0)).get(0), req.message.description);

		row(list, 0).findViewById(R.id.photo_fl).performClick();
		WebFragment page = (WebFragment) top(a);
		assertEquals(string(category), title(a));
		// The page gets the card's HTML as loaded data rather than a URL, so the last loaded data
		// is compared.
		assertEquals(html, shadowOf((WebView) page.rootView.findViewById(R.id.web_wv)).getLastLoadData().data);
	}

	private static FindActivity openHealthy() {
		return open(FindActivity.class, FindActivity.createIntent(
				RuntimeEnvironment.getApplication(), FindActivity.class, R.string.healthy));
	}

	/** The list now in the category container, once the server has answered for that type. */
	private ListView loaded(FindActivity a, String type) {
		// The type check is needed as well as the count: a list still holding the previous
		// category would pass on its count alone.
		waitFor("list of type " + type, () -> server.lastCall("health/v1/list") != null
				&& type.equals(server.lastCall("health/v1/list").param("type")) && list(a).getAdapter().getCount() > 2);
		return list(a);
	}

	private static ListView list(FindActivity a) {
		// idle first, so a category fragment just swapped in is the one found in the container.
		idle();
		BaseFragment child = (BaseFragment) a.getFragmentManager().findFragmentById(R.id.fragment_container);
		return (ListView) child.rootView.findViewById(R.id.lv);
	}

	private static String title(FindActivity a) {
		return ((TextView) a.findViewById(R.id.title_center)).getText().toString();
	}
}
