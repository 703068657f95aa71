/*
 * Starts a QQ share through the Tencent SDK, either to a friend or to Qzone. Each method creates a
 * Tencent instance and fills a Bundle with the title, summary, target link and an image address
 * formed by prefixing a fixed host to `imageUrl`. It then hands the Bundle to the SDK with the
 * activity's share listener, which receives the result. The two methods differ in how they pass
 * the image: friend sharing takes a single string, while Qzone takes a one-element list.
 */
package com.pelrevan.utils.share;

import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * @ClassName: QqShare
 * @Description: qq分享
 */
public class QqShare {
    /**
     * qq好友分享
     *
     * @param activity   activity
     * @param title      标题
     * @param summary    描述
     * @param targetUrl  目标url
     * @param imageUrl   图片url
     */
    public static void shareToQQ(final BaseActivity activity, String title, String summary, String targetUrl, String imageUrl) {
        // A new Tencent instance is created on every call rather than kept between shares.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getAppContext());

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        // imageUrl is treated as a path on that host, so it should start with "/" for the joined
        // address to be well formed.
        params.putString("imageUrl", "http://203.0.113.10" + imageUrl);
        // The app name shown with the share comes from the app's string resources.
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("cflag", 2);

        // The activity must supply a share listener; the SDK reports success, cancel or failure to
        // it.
        mTencent.shareToQQ(activity, params, activity.getShareListener());
    }

    /**
     * QQ空间分享
     * @param activity  activity
     * @param title     标题
     * @param summary   描述
     * @param targetUrl 目标url
     * @param imageUrl  图片url
     */
    public static void shareToQzone(final BaseActivity activity, String title, String summary, String targetUrl, String imageUrl) {
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getAppContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add("http://203.0.113.10" + imageUrl);
        // Qzone expects a list of image addresses; here the list always holds one element.
        params.putStringArrayList("imageUrl", imgList);

        mTencent.shareToQzone(activity, params, activity.getShareListener());
    }
}
