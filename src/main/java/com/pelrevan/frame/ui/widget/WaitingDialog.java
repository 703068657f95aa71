/*
 * Shows one shared waiting dialog, with a spinning icon and a message, through static methods.
 * showWaiting creates the instance for a context, or replaces it when called with a different
 * context. It sets the text, cancel behaviour and listener and starts the spin only when the
 * dialog is not already showing. dismissWaiting stops the spin and hides the dialog. The instance
 * and its context sit in static fields shared by all callers, and both methods are synchronized on
 * the class.
 */
package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.utils.log.Logger;

/**
 * 等待对话框
 */
public class WaitingDialog extends Dialog {

	private static WaitingDialog instance;

	private static Logger logger = Logger.getInstance(WaitingDialog.class);
	/**
	 * The context the current instance was built with; showWaiting compares it by reference to
	 * decide whether to rebuild.
	 */
	private static Context context;
	private TextView contentText;
	private ImageView iconView;
	private Animation spinAnimation;

	private WaitingDialog(Context context) {
		this(context, R.style.BaseDialog);
	}

	private WaitingDialog(Context context, int defStyle) {
		super(context, defStyle);

		// 获取布局
		init(context);
	}

	public static synchronized void dismissWaiting() {
		logger.d("WaitingDialog#closeDialog");
		// Does nothing when no instance exists or it is already hidden; the instance is kept
		// afterwards for reuse.
		if (instance != null&&instance.isShowing()) {
			instance.stopSpinning();
			instance.dismiss();
		}
	}

	/**
	 * Inflates the layout and keeps the text and icon views. It also prepares the spin animation
	 * with a linear interpolator so the rotation speed stays constant.
	 */
	private void init(Context context) {
		logger.d("WaitingDialog#init");

		// Recording the context here lets a later showWaiting with another context rebuild the
		// dialog.
		WaitingDialog.context = context;
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waiting, null);

		contentText = (TextView) contentView.findViewById(R.id.content);
		iconView = (ImageView) contentView.findViewById(R.id.icon);

		spinAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_icon);
		LinearInterpolator lin = new LinearInterpolator();
		spinAnimation.setInterpolator(lin);

		setContentView(contentView);
	}

	public static synchronized void showWaiting(Context context, final String content, boolean canCancel,
			DialogInterface.OnCancelListener cancelListener) {
		// 判断对话框是否已经显示，如果没显示，创建对话框并显示
		logger.d("WaitingDialog#showDialog content:%s,canCancel:%b", content, canCancel);
		if (context != null) {
			if (instance == null || context != WaitingDialog.context) {
				// the earlier screen's dialog is closed before it is replaced
				dismissWaiting();
				instance = new WaitingDialog(context);
			}
			// While the dialog is already showing, the call leaves the text, cancelability and
			// listener unchanged.
			if (!instance.isShowing()) {
				instance.applyText(content);
				instance.setCancelable(canCancel);
				instance.setCanceledOnTouchOutside(canCancel);
				instance.setOnCancelListener(cancelListener);
				instance.startSpinning();
				instance.show();
			}
		}
	}

	/**
	 * Updates the current instance's text whether or not it is showing; does nothing before any
	 * instance exists.
	 */
	public static void setContentText(String content) {
		if (instance != null) {
			instance.applyText(content);
		}
	}

	// 开始旋转
	private void startSpinning() {
		iconView.startAnimation(spinAnimation);
	}

	// 应用新的文字
	private void applyText(final String content) {
		contentText.setText(content);
	}

	// 停止旋转
	private void stopSpinning() {
		iconView.clearAnimation();
	}
}
