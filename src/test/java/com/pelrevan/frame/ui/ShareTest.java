/*
 * Opens the share menu over a LoginActivity for one DataItem and taps each of the four targets in
 * turn. The first two taps must each send one message through WXAPIFactory, one to the session
 * scene and one to the timeline. The other two must each leave a bundle in Tencent.lastShare.
 * Every target gets the item's share link, the app name joined to the diet label as the title, and
 * the item's title as the summary.
 */
package com.pelrevan.frame.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;

import com.pelrevan.AppTest;
import com.pelrevan.R;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share menu hands the item's link, title and summary on to the four share targets.
 */
public class ShareTest extends AppTest {

	@Test
	public void eachTargetGetsTheItemsLinkTitleAndSummary() {
		LoginActivity activity = open(LoginActivity.class, LoginActivity.createIntent(
				RuntimeEnvironment.getApplication(), LoginActivity.class, R.string.login));
		DataItem item = new DataItem();
		item.setId(7);
		item.setTitle("早睡早起");
		item.setBackground("/media/cover_7.png");
		String link = "http://203.0.113.10:18080/shareservice/web/share?id=7";
		String title = string(R.string.app_name) + " - " + string(R.string.diet);
		// Clears earlier sends so the size check below counts only this test's two taps.
		WXAPIFactory.reset();

		tap(activity, item, R.id.weixin_iv);
		tap(activity, item, R.id.friend_iv);
		// One message per tap, in tap order, which the loop below relies on.
		assertEquals(2, WXAPIFactory.sent.size());
		for (int i = 0; i < 2; i++) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(i);
			assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
			assertEquals(title, req.message.title);
			assertEquals("早睡早起", req.message.description);
			// Index 0 came from weixin_iv and goes to the session scene. Index 1 came from
			// friend_iv and goes to the timeline.
			assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline, req.scene);
		}

		tap(activity, item, R.id.qq_iv);
		assertShared("qq", link, title);
		// The image URL is the item's background path joined to the server host.
		assertEquals("http://203.0.113.10/media/cover_7.png", Tencent.lastShare.getString("imageUrl"));
		tap(activity, item, R.id.qzone_iv);
		assertShared("qzone", link, title);
	}

	private static void tap(LoginActivity activity, DataItem item, int target) {
		// Each tap opens a new menu and uses the latest dialog, so no tap reaches a menu left from
		// an earlier one.
		ShareMenuDialog.showShareMenu(activity, 1, item, null, null);
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(target).performClick();
		// Idling lets any share work the click posted run before the checks read the recorded
		// results.
		idle();
	}

	/**
	 * Only the most recent share is kept, so this must run right after the tap it checks.
	 */
	private static void assertShared(String target, String link, String title) {
		Bundle shared = Tencent.lastShare;
		assertEquals(target, Tencent.lastTarget);
		assertEquals(link, shared.getString("targetUrl"));
		assertEquals(title, shared.getString("title"));
		assertEquals("早睡早起", shared.getString("summary"));
	}
}
