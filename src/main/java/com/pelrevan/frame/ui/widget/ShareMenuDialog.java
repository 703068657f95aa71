/*
 * Builds and shows a full-width share menu with WeChat, WeChat timeline, QQ, Qzone and cancel
 * buttons. showShareMenu first builds a title from the app name and a category string chosen by
 * type. It then wires each button to a listener that holds the dialog, the item and the title.
 * Each of the four share listeners cancels the dialog before it shares. A new dialog is created on
 * every call, and nothing is kept between calls.
 */
package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.utils.share.ShareCallback;

/**
 * 分享菜单
 *
 */
public class ShareMenuDialog {

	/**
	 * 显示分享菜单
     * @param activity 活动
     * @param type 类型
     * @param shareItem 分享项
     * @param bitmap 位图
     * @param listener 回调事件监听器
     */
	public static void showShareMenu(BaseActivity activity, int type, DataItem shareItem, Bitmap bitmap, ShareCallback listener) {
        // The title starts as the app name plus " - ". For example, type 1 appends the diet
        // string. A type outside 0 to 15 leaves the title ending in the separator.
        String title = activity.getString(R.string.app_name) + " - ";
		switch (type) {
        case 0:
			title += activity.getString(R.string.clothes);
            break;
        case 1:
			title += activity.getString(R.string.diet);
		    break;
        case 2:
			title += activity.getString(R.string.house);
		    break;
        case 3:
			title += activity.getString(R.string.body);
		    break;
        case 4:
			title += activity.getString(R.string.heart_soup);
		    break;
        case 5:
			title += activity.getString(R.string.school_job);
		    break;
        case 6:
			title += activity.getString(R.string.life_habit);
		    break;
        case 7:
			title += activity.getString(R.string.emotion_social);
		    break;
        case 8:
			title += activity.getString(R.string.scientific_method);
		    break;
        case 9:
			title += activity.getString(R.string.photo);
		    break;
        case 10:
			title += activity.getString(R.string.article);
		    break;
        case 11:
			title += activity.getString(R.string.fm);
		    break;
        case 12:
			title += activity.getString(R.string.music);
		    break;
        case 13:
			title += activity.getString(R.string.game);
		    break;
        case 14:
			title += activity.getString(R.string.video);
		    break;
        case 15:
			title += activity.getString(R.string.healthy);
		    break;
		}
		// All the listeners below hold this one instance, so any of them can close the menu.
		final Dialog d = new Dialog(activity, R.style.FullscreenDialog);
		View contentView = View.inflate(activity, R.layout.menu_share, null);
        // The bitmap and the share callback go only to the two WeChat listeners; the QQ and Qzone
        // listeners receive neither.
        contentView.findViewById(R.id.weixin_iv).setOnClickListener(new WeChatShareClickListener(d, shareItem, bitmap, activity, title, listener));

        // 分享至微信朋友圈
        contentView.findViewById(R.id.friend_iv).setOnClickListener(new WeChatTimelineShareClickListener(d, shareItem, bitmap, activity, title, listener));

        //分享至QQ
        contentView.findViewById(R.id.qq_iv).setOnClickListener(new QqShareClickListener(d, activity, title, shareItem));

        //分享至QQ空间
        contentView.findViewById(R.id.qzone_iv).setOnClickListener(new QzoneShareClickListener(d, activity, title, shareItem));

        ((TextView)contentView.findViewById(R.id.cancel_tv)).setOnClickListener(new CancelDialogOnClickListener(d));
		// The menu spans the parent's width and wraps its content's height.
		d.setContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = d.getWindow();
		window.setWindowAnimations(R.style.bottom_popup_style); // 添加动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// y is set to the full display height in pixels, read through the older Display.getHeight
		// call.
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Pushes the edited attributes to the window so the width, height and offsets take effect.
		d.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		d.setCanceledOnTouchOutside(true);
		// Outside touches cancel the dialog, which closes it just as the cancel button does.
		d.show();
	}
}
