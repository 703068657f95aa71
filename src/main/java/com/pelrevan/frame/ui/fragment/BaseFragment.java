/*
 * Base for fragments hosted by a BaseActivity. On attach it captures the host and reads its layout
 * id and string args from the arguments bundle. It then forwards title-bar, dialog, toast,
 * keyboard and navigation requests to the host. Lifecycle order is onAttach (showFragment), then
 * onCreateView (inflate or reuse rootView), then onViewCreated (initViews before initListeners).
 * Every forwarding helper checks isActivityAvailable first, so calls made while detached or under
 * another host do nothing.
 */
package com.pelrevan.frame.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.utils.log.Logger;

public abstract class BaseFragment extends Fragment {

	private static Logger logger = Logger.getInstance(BaseFragment.class);

	public Activity activity;

	public Handler handler;

	public View rootView;

	protected int layoutId;

	/**
	 * Also the tag of this fragment's server requests.
	 */
	public String title;

	public String[] args;

	public boolean hasArgs;

	/**
	 * The main-thread handler comes from App at construction, so it exists before attach.
	 */
	public BaseFragment() {
		handler = App.getMainHandler();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Requires an arguments bundle; the int stored under "fragment" is the layout resource
		// inflated in onCreateView.
		layoutId = getArguments().getInt("fragment");
		args = getArguments().getStringArray("args");
		// Set before showFragment so subclasses can branch on whether any "args" strings were passed.
		hasArgs = args != null && args.length > 0;
		// Runs on every attach; on the first attach no view exists yet, so rootView is still null
		// here.
		showFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The inflated root is kept across view recreations, so re-creating the view reuses the
		// same tree and its state.
		if (rootView == null) {
			rootView = inflater.inflate(layoutId, container, false);
		}

		// A cached root may still sit in its previous container, and a view can have only one
		// parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// Touches that reach the root close the soft keyboard.
		rootView.setOnTouchListener(new FragmentTouchListener(this));

		return rootView;
	}

	public abstract void onBackPressed();


	public abstract void onTitleRightClick();

	public abstract void onCenterButtonClick();

	public abstract void onRightButtonClick();

	public abstract void onLeftButtonClick();


	protected abstract void initListeners();

	protected abstract void initViews();

	public abstract void showFragment();

	public void closeInput() {
		if (isActivityAvailable()) {
			((BaseActivity) activity).hideSoftInput();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the host makes isActivityAvailable false, turning all forwarding helpers into
		// no-ops after detach.
		activity = null;
	}

	/**
	 * Does nothing when detached; a null data intent uses the code-only setResult before
	 * finishing.
	 */
	protected void finishActivityWithResult(int resultCode, Intent data) {
		if (activity != null) {
			if (data != null) {
				activity.setResult(resultCode, data);
			} else {
				activity.setResult(resultCode);
			}
			activity.finish();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews runs before initListeners on each view creation, and subclasses may rely on
		// that order.
		initViews();
		initListeners();
	}

	protected void setDisplayMode(int orientation) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setScreenOrientation(orientation);
		}
	}

	protected void hideTitleBar() {
		if (isActivityAvailable()) {
			((BaseActivity) activity).hideTitleBar();
		}
	}

	protected void openInput(View view) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).openInput(view);
		}
	}

	protected void setTitleBarBackground(int resId) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setTitleBarBackground(resId);
		}
	}

	protected void setLeftIcon(int resId) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setLeftButtonImage(resId);
		}
	}

	protected void setCenterIcon(int resId) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setCenterButtonImage(resId);
		}
	}

	protected void showTitleBar() {
		if (isActivityAvailable()) {
			((BaseActivity) activity).showTitleBar();
		}
	}

	/**
	 * False both when detached and when the host is some other Activity type; every cast to
	 * BaseActivity below depends on this check.
	 */
	protected boolean isActivityAvailable() {
		return (activity != null) && (activity instanceof BaseActivity);
	}

	public void popFragments(int event) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).popFragments(event);
		}
	}

	/**
	 * Hiding only closes the soft keyboard; visibility is not changed here.
	 */
	public void hideFragment() {
		closeInput();
	}

	public void showWaitingDialog() {
		if (isActivityAvailable()) {
			((BaseActivity) activity).showWaitingDialog();
		}
	}

	public void dismissProgressDialog() {
		if (isActivityAvailable()) {
			((BaseActivity) activity).dismissProgressDialog();
		}
	}

	protected void showToast(String msg) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).showToastText(msg);
		}
	}

	/**
	 * Passes an empty String array as the trailing argument to the host's confirm dialog.
	 */
	public void showDialog(int title, int text, int left, int right, View.OnClickListener listener) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).showConfirmDialog(title, text, left, right, listener, new String[0]);
		}
	}

	public void showToastText(String msg, Object... args) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).showToastText(msg, args);
		}
	}

	protected void setRightIcon(int resId) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setRightButtonImage(resId);
		}
	}

	protected void setTitleText(int resId) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setCenterTitleRes(resId);
		}
	}

	protected void setRightText(int resId) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setRightTitleRes(resId);
		}
	}

	protected void showProgressDialog(int resId) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).showProgressDialogRes(resId);
		}
	}

	protected void setTitleText(String text) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setCenterTitle(text);
		}
	}

	public void showToast(int resId, Object... args) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).showToast(resId, args);
		}
	}

	public void initFragment(int tag, String... args) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).initFragment(tag, args);
		}
	}

	/**
	 * Finishes the host with the given result code and no data intent.
	 */
	public void finish(int code) {
		finishActivityWithResult(code, null);
	}

	protected void finishWithResult(int resultCode, Intent data) {
		finishActivityWithResult(resultCode, data);
	}

	protected void setRightText(String text) {
		if (isActivityAvailable()) {
			((BaseActivity) activity).setRightTitle(text);
		}
	}

}
