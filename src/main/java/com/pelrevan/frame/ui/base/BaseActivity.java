/*
 * Abstract base for activities that show a stack of fragments inside the shared activity_base
 * layout, with a title bar and an optional action bar. onCreate sets that layout and keeps its
 * root view. A subclass then calls initBaseActivity, which binds the title-bar views, routes their
 * clicks back to the on*Click hooks, and reads the "fragment" and "args" extras written by
 * createIntent to build the first fragment before initViews. addFragment and popFragment keep
 * currentFragment at the top of the back stack, and clicks and back presses are forwarded to it
 * when it is a BaseFragment. Toast and progress-dialog requests are posted to the handler from
 * App.getMainHandler.
 */
package com.pelrevan.frame.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;
import com.tencent.tauth.Tencent;

@SuppressWarnings("unused")
public abstract class BaseActivity extends Activity {
    private static Logger logger = Logger.getInstance(BaseActivity.class);
    /**
     * Fragment type read from the "fragment" extra; the default 0 means none was given and
     * initFragment is not called.
     */
    protected int fragmentType;
    /**
     * Every toast and progress-dialog request is posted through this handler instead of running on
     * the caller's stack.
     */
    protected Handler handler = App.getMainHandler();
    /**
     * Set in onCreate; DialogCancelListener passes it to ServerRequest.cancelRequests when the
     * waiting dialog is cancelled.
     */
    protected String localClassName;
    /**
     * Read from the "args" extra only when fragmentType is nonzero, so it stays null otherwise.
     */
    protected String[] args;
    /**
     * titleBar through rightTitle stay null until initBaseActivity binds them, and their setters
     * ignore calls made before then.
     */
    private RelativeLayout titleBar;
    private ImageView leftButton;
    private ImageView centerButton;
    private ImageView rightButton;
    private TextView centerTitle;
    private TextView rightTitle;
    /**
     * Holds the custom action-bar view; setActionBar does not check it for null, so it needs
     * initBaseActivity to have run first.
     */
    private FrameLayout actionBar;
    /**
     * One listener per activity, handed out by getShareListener and also given to the SDK in
     * onActivityResult, so share outcomes come back as toasts here.
     */
    private ShareListener shareListener = new ShareListener(this);
    /**
     * The fragment last added or uncovered by popFragment; title-bar clicks and back presses go to
     * it when it is a BaseFragment.
     */
    protected Fragment currentFragment;
    /**
     * Anchor for showConfirmDialog's popup, set from activity_root in onCreate.
     */
    private View rootView;

    /**
     * 显示确认框
     *
     * @param resTitle   标题资源
     * @param resContent 内容资源
     * @param resConfirm 确认资源
     * @param resCancel  取消资源
     * @param listener   监听器
     * @param content    内容
     */
    public void showConfirmDialog(int resTitle, int resContent, int resConfirm, int resCancel, View.OnClickListener listener, String... content) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        // The final true makes the popup focusable, so it takes touch and key events while it is
        // shown.
        final PopupWindow window = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        ((TextView) contentView.findViewById(R.id.title_tv)).setText(this.getString(resTitle));
        ((TextView) contentView.findViewById(R.id.confirm_tv)).setText(this.getString(resConfirm));
        ((TextView) contentView.findViewById(R.id.cancel_tv)).setText(this.getString(resCancel));
        // Confirm closes the popup and then runs the caller's listener; cancel only closes it.
        contentView.findViewById(R.id.confirm_tv).setOnClickListener(new ConfirmClickListener(this, window, listener));
        contentView.findViewById(R.id.cancel_tv).setOnClickListener(new DismissListener(this, window));
        // A first varargs string overrides resContent and any further strings are ignored; e.g.
        // passing "Delete 3 items?" shows that text instead of getString(resContent).
        if (content != null && content.length > 0) {
            ((TextView) contentView.findViewById(R.id.content_tv)).setText(content[0]);
        } else {
            ((TextView) contentView.findViewById(R.id.content_tv)).setText(this.getString(resContent));
        }
        // Centred over rootView, so onCreate must already have run.
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示吐司
     *
     * @param duration 显示时间
     * @param text     文本
     * @param args     文本参数
     */
    public void showToastWithDuration(final int duration, final String text, final Object... args) {
        // The text is not formatted here; ToastRunnable formats it with args and shows it when the
        // handler runs it.
        handler.post(new ToastRunnable(this, text, args, duration));
    }

    /**
     * 显示吐司
     *
     * @param resId  字符串id
     * @param params 文本参数
     */
    public void showToast(int resId, Object... params) {
        // The resource string is the format; e.g. a resource "Saved %d files" with params 3 shows
        // "Saved 3 files".
        showToastWithDuration(Toast.LENGTH_SHORT, getString(resId), params);
    }

    /**
     * 显示吐司
     *
     * @param text   文本
     * @param params 参数
     */
    public void showToastText(String text, Object... params) {
        // The text goes through String.format even with no params, so a literal percent sign must
        // be written as %%.
        showToastWithDuration(Toast.LENGTH_SHORT, text, params);
    }

    /**
     * 显示等待框
     */
    public void showWaitingDialog() {
        // Shows the waiting string, not cancelable, with DialogCancelListener set to cancel this
        // activity's requests if the dialog is cancelled.
        showProgressDialog(getString(R.string.waiting), false, new DialogCancelListener(this));
    }

    /**
     * 显示进度框
     *
     * @param title      标题
     * @param cancelable 可取消
     * @param listener   监听器
     */
    public void showProgressDialog(final String title, final boolean cancelable, final DialogInterface.OnCancelListener listener) {
        // Show and dismiss requests go to the same handler, so a show followed by a dismiss runs
        // in that order.
        handler.post(new ShowDialogRunnable(this, title, cancelable, listener));
    }

    /**
     * 显示进度框
     *
     * @param resId 标题字符串id
     */
    public void showProgressDialogRes(int resId) {
        // No cancel listener is passed, so cancelling this dialog runs no extra work.
        showProgressDialog(getString(resId), false, null);
    }

    /**
     * 关闭进度框
     */
    public void dismissProgressDialog() {
        handler.post(new HideDialogRunnable(this));
    }

    /**
     * 打开软件盘
     *
     * @param view 视图
     */
    public void openInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * 关闭键盘
     */
    public void hideSoftInput() {
        // Without a focused view there is no window token to hide from, so nothing is done;
        // HIDE_NOT_ALWAYS leaves a keyboard that was explicitly forced open.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置屏幕方向
     *
     * @param orientation 屏幕方向
     */
    public void setScreenOrientation(int orientation) {
        // Only requests a change when it differs from the current request.
        if (this.getRequestedOrientation() != orientation) {
            this.setRequestedOrientation(orientation);
        }
    }

    /**
     * 设置标题栏背景
     *
     * @param titlebarBg 背景
     */
    public void setTitleBarBackground(int titlebarBg) {
        if (titleBar != null) {
            titleBar.setBackgroundResource(titlebarBg);
        }
    }

    /**
     * 隐藏Titlebar
     */
    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示Titlebar
     */
    public void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置左按钮图片
     *
     * @param leftButton 左按钮
     */
    public void setLeftButtonImage(int leftButton) {
        if (this.leftButton != null) {
            // Resource id 0 hides the button; any other id sets the image and makes it visible
            // again, so one call can undo an earlier hide.
            if (leftButton == 0) {
                this.leftButton.setVisibility(View.GONE);
            } else {
                this.leftButton.setImageResource(leftButton);
                this.leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置中间按钮图片
     *
     * @param centerButton 按钮
     */
    public void setCenterButtonImage(int centerButton) {
        if (this.centerButton != null) {
            // Same rule as the left button: 0 hides, any other id shows.
            if (centerButton == 0) {
                this.centerButton.setVisibility(View.GONE);
            } else {
                this.centerButton.setImageResource(centerButton);
                this.centerButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置右按钮图片
     *
     * @param rightButton 按钮
     */
    public void setRightButtonImage(int rightButton) {
        if (this.rightButton != null) {
            // Same 0-hides rule as the other button setters.
            if (rightButton == 0) {
                this.rightButton.setVisibility(View.GONE);
            } else {
                this.rightButton.setImageResource(rightButton);
                this.rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置中间标题
     *
     * @param centerTitle 标题
     */
    public void setCenterTitle(String centerTitle) {
        if (this.centerTitle != null) {
            // Text that StringUtils.isEmpty accepts hides the title; any other text is set and
            // shown.
            if (StringUtils.isEmpty(centerTitle)) {
                this.centerTitle.setVisibility(View.GONE);
            } else {
                this.centerTitle.setText(centerTitle);
                this.centerTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置右标题
     *
     * @param rightTitle 右标题
     */
    public void setRightTitle(String rightTitle) {
        if (this.rightTitle != null) {
            if (StringUtils.isEmpty(rightTitle)) {
                this.rightTitle.setVisibility(View.GONE);
            } else {
                this.rightTitle.setText(rightTitle);
                this.rightTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param centerTitle 标题
     */
    public void setCenterTitleRes(int centerTitle) {
        if (this.centerTitle != null) {
            // Resource id 0 hides the title, matching the image setters.
            if (centerTitle == 0) {
                this.centerTitle.setVisibility(View.GONE);
            } else {
                this.centerTitle.setText(centerTitle);
                this.centerTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置右标题
     *
     * @param rightTitle 右标题
     */
    public void setRightTitleRes(int rightTitle) {
        if (this.rightTitle != null) {
            if (rightTitle == 0) {
                this.rightTitle.setVisibility(View.GONE);
            } else {
                this.rightTitle.setText(rightTitle);
                this.rightTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置actionBar布局
     *
     * @param layoutRes 布局
     */
    public void setActionBarLayout(int layoutRes) {
        // An inflation error is logged and swallowed, leaving the current action-bar content in
        // place.
        try {
            View view = LayoutInflater.from(this).inflate(layoutRes, null);
            setActionBar(view);
        } catch (InflateException e) {
            e.printStackTrace();
            logger.e("BaseActivity#setActionBar resId=%d,error=%s", layoutRes, e.getMessage());
        }
    }

    /**
     * 设置actionBar
     *
     * @param view 视图
     */
    public void setActionBar(View view) {
        // A null view is ignored; otherwise the old content is removed first so the container
        // holds only this view.
        if (view != null) {
            actionBar.removeAllViews();
            actionBar.addView(view);
        }
    }

    /**
     * Called last in initBaseActivity, after the views are bound and initFragment has been given
     * the intent extras.
     */
    protected abstract void initViews();

    /**
     * With no BaseFragment on top, the left button acts as back by popping one fragment, which
     * finishes the activity when one entry or none remains.
     */
    protected void onLeftButtonClick() {
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onLeftButtonClick();
        } else {
            this.popFragments(1);
        }
    }

    /**
     * Center, right and title-right clicks do nothing unless the current fragment is a
     * BaseFragment.
     */
    protected void onCenterButtonClick() {
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onCenterButtonClick();
        }
    }

    protected void onRightButtonClick() {
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onRightButtonClick();
        }
    }

    protected void onTitleRightClick() {
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onTitleRightClick();
        }
    }

    /**
     * Must run after onCreate has set activity_base, because it looks views up by id and calls
     * setOnClickListener on them; a missing id would leave a null view here.
     */
    protected void initBaseActivity(boolean hasTitleBar, boolean hasActionBar) {
        logger.d("BaseActivity#initBaseActivity hasTitleBar:%b,hasActionBar:%b", hasTitleBar, hasActionBar);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        centerButton = (ImageView) findViewById(R.id.btn_center);
        rightButton = (ImageView) findViewById(R.id.btn_right);
        centerTitle = (TextView) findViewById(R.id.title_center);
        rightTitle = (TextView) findViewById(R.id.title_right);
        leftButton.setOnClickListener(new LeftButtonListener(this));
        centerButton.setOnClickListener(new CenterButtonListener(this));
        rightButton.setOnClickListener(new RightButtonListener(this));
        rightTitle.setOnClickListener(new TitleRightListener(this));
        actionBar = (FrameLayout) findViewById(R.id.action_bar);
        titleBar.setVisibility(hasTitleBar ? View.VISIBLE : View.GONE);
        actionBar.setVisibility(hasActionBar ? View.VISIBLE : View.GONE);
        // A missing extra gives 0, so no first fragment is built.
        fragmentType = getIntent().getIntExtra("fragment", 0);
        if (fragmentType != 0) {
            args = getIntent().getStringArrayExtra("args");
            initFragment(fragmentType, args);
        }
        initViews();
    }

    /**
     * 弹出回退的Fragment
     *
     * @param num 弹出数量
     */
    public void popFragments(int num) {
        // Stops and finishes the activity once one entry or fewer remains; e.g. with 3 entries,
        // popFragments(5) pops twice, then sees 1 entry and finishes.
        for (int i = 0; i < num; i++) {
            if (getFragmentManager().getBackStackEntryCount() <= 1) {
                this.finish();
                break;
            }
            this.popFragment();
        }
    }

    /**
     * 创建一个跳转到指定Activity的Intent
     *
     * @param context      上下文
     * @param activityType Activity的类型
     * @param fragmentType Fragment的类型，用于加载Fragment
     * @param args         其他参数
     * @return 返回意图
     */
    public static Intent createIntent(Context context, Class activityType, int fragmentType, String... args) {
        // The fragment type is looked up as a string resource for this log line, so it must be a
        // valid string id.
        logger.d("%s#createIntent type=%s,args=%s", activityType.getSimpleName(), App.getAppContext().getString(fragmentType), args.toString());
        Intent intent = new Intent(context, activityType);
        // These keys are the ones initBaseActivity reads back.
        intent.putExtra("fragment", fragmentType);
        intent.putExtra("args", args);
        return intent;
    }

    /**
     * 添加到返回栈
     *
     * @param tag       标识
     * @param fragment Fragment
     */
    protected void addFragment(String tag, Fragment fragment) {
        // The fragment about to be covered gets hideFragment before the new one is added.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // The top entry's name is used as a fragment tag, which matches because addFragment
            // names each entry after its tag when the tag has no spaces for trim to remove; that
            // fragment must be a BaseFragment for the cast.
            String name1 = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName();
            ((BaseFragment) getFragmentManager().findFragmentByTag(name1)).hideFragment();
        }
        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.add(R.id.content, fragment, tag);
        t.addToBackStack(tag.trim());
        // commitAllowingStateLoss lets the add proceed after state has been saved, but the change
        // may then be lost if the activity is restored.
        t.commitAllowingStateLoss();
        // currentFragment changes at once, although the committed transaction runs later.
        currentFragment = fragment;
    }

    /**
     * 在第一次启动时获取Intent中的Extra以启动对应的Fragment
     *
     * @param fragmentType Fragment的类型
     * @param args         其余的参数
     */
    public abstract void initFragment(int fragmentType, String... args);

    /**
     * 返回分享监听器
     *
     * @return 监听器
     */
    public ShareListener getShareListener() {
        return shareListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 腾讯SDK的请求码，交给分享监听器处理
        if (requestCode == 10103 || requestCode == 10104) {
            // The SDK reports the outcome through shareListener's onComplete, onError or onCancel.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    @Override
    public void onBackPressed() {
        // A current BaseFragment takes over back handling completely: neither super.onBackPressed
        // nor popFragment runs here.
        if (currentFragment != null && currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onBackPressed();
        } else {
            popFragment();
        }
    }

    private void popFragment() {
        // With two or more entries the top is hidden and popped, and the new top is shown and
        // becomes current; e.g. entries [A, B]: B gets hideFragment and is popped, then A gets
        // showFragment. With one entry or none the activity finishes.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            int num = getFragmentManager().getBackStackEntryCount() - 1;
            String name1 = getFragmentManager().getBackStackEntryAt(num).getName();
            ((BaseFragment) getFragmentManager().findFragmentByTag(name1)).hideFragment();
            // The pop runs synchronously, so the count read next already reflects it.
            getFragmentManager().popBackStackImmediate();
            num = getFragmentManager().getBackStackEntryCount() - 1;
            String name2 = getFragmentManager().getBackStackEntryAt(num).getName();
            Fragment fragment = getFragmentManager().findFragmentByTag(name2);
            ((BaseFragment) fragment).showFragment();
            // The newly exposed fragment becomes current and gets showFragment.
            currentFragment = fragment;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 丢弃保存的Fragment状态，避免恢复时重建Fragment
        if (savedInstanceState != null) {
            // Clearing this entry before super.onCreate stops the framework from restoring
            // fragments, so after recreation the stack starts empty and is rebuilt from the
            // intent.
            savedInstanceState.putParcelable("android:fragments", null);
        }
        super.onCreate(savedInstanceState);
        logger.d("BaseActivity#onCreate");
        localClassName = getLocalClassName();
        // activity_base must provide activity_root, content, action_bar and the title-bar ids used
        // in this class.
        setContentView(R.layout.activity_base);
        rootView = findViewById(R.id.activity_root);
    }
}
