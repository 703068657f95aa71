/*
 * Builds the profile tab: a header showing the head image, nickname and masked phone number when
 * logged in, or a login link otherwise, plus entries for details, questions, collections and
 * settings. refreshUserInfo rebuilds the header from AppConfig.userSession. It runs once listeners
 * are set up and again when screens return through onActivityResult. Request codes tie the flows
 * together: 1 for login, 2 for the details screen and 3 for settings. The details entry first
 * fetches user details through MineApi, and MineInfoCallback opens the screen only on a true
 * result.
 */
package com.pelrevan.module.home.ui.advice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.module.mine.ui.activity.MineActivity;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static Logger LOG = Logger.getInstance(MineFragment.class);

    private ImageView headView;
    private TextView nickView;
    private TextView phoneView;

    private View loginView;

    /**
     * Copied from the session at the start of each refreshUserInfo call and read only there.
     */
    private boolean loggedIn;

    /**
     * Built in initListeners just before the first refreshUserInfo call, which uses it for the
     * head image.
     */
    private DisplayImageOptions displayOptions;

    private void refreshUserInfo() {
        loggedIn = AppConfig.userSession.isLogin();
        // The head image loads whether or not the user is logged in. With these options, an empty
        // URI or a failed load shows the launcher icon.
        ImageLoader.getInstance().displayImage(AppConfig.userSession.getHead(), headView, displayOptions);
        if (loggedIn) {
            nickView.setText(AppConfig.userSession.getNickname());
            nickView.setVisibility(View.VISIBLE);
        } else {
            nickView.setVisibility(View.GONE);
        }
        if (loggedIn) {
            String phone = AppConfig.userSession.getAccount();
            // The account is shown through StringUtils.maskPhone rather than as stored.
            phoneView.setText(StringUtils.maskPhone(phone));
            phoneView.setVisibility(View.VISIBLE);
        } else {
            phoneView.setVisibility(View.GONE);
        }
        // The login link is the inverse of the two text views: it is visible only when logged out.
        loginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        LOG.d("MineFragment#initView");

        headView = (ImageView) rootView.findViewById(R.id.head_iv);
        nickView = (TextView) rootView.findViewById(R.id.nick_tv);
        phoneView = (TextView) rootView.findViewById(R.id.phone_tv);

        loginView = rootView.findViewById(R.id.login_tv);
        loginView.setOnClickListener(this);
        rootView.findViewById(R.id.info_ll).setOnClickListener(this);
        rootView.findViewById(R.id.question_ll).setOnClickListener(this);
        rootView.findViewById(R.id.collection_ll).setOnClickListener(this);
        rootView.findViewById(R.id.settings_ll).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 40.0F)))
                .build();

        refreshUserInfo();
    }

    @Override
    public void showFragment() {
        LOG.d("MineFragment#showFragment");

        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(0);
        setTitleText(R.string.mine);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("MineFragment#hideFragment");

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 (login) refreshes only on RESULT_OK. Code 2 (details screen) refreshes on any
        // result code. Code 3 (settings) refreshes and reopens login only on RESULT_OK.
        switch (requestCode) {
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    refreshUserInfo();
                }
                break;
            case 2:
                refreshUserInfo();
                break;
            case 3:
                // Returning OK from settings refreshes the view and opens the login screen
                if (Activity.RESULT_OK == resultCode) {
                    refreshUserInfo();
                    startActivityForResult(LoginActivity.createIntent(
                            App.getAppContext(), LoginActivity.class, R.string.login), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LOG.d("MineFragment#onAttach");
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_ll:
                // Details open only when logged in; otherwise the tap does nothing. The waiting
                // dialog shows before the request, and MineInfoCallback calls
                // dismissProgressDialog on both success and failure.
                if (AppConfig.userSession.isLogin()) {
                    showWaitingDialog();
                    new MineApi(title).getUserDetails(new MineInfoCallback(this));
                }
                break;
            case R.id.question_ll:
                // Questions and collections check login through requireLogin with the host
                // activity. Each opens MineActivity with an extra string, question or collection.
                if (AppConfig.userSession.requireLogin(activity)) {
                    startActivity(MineActivity.createIntent(
                            App.getAppContext(), MineActivity.class, R.string.mine_question, "question"));
                }
                break;
            case R.id.collection_ll:
                if (AppConfig.userSession.requireLogin(activity)) {
                    startActivity(MineActivity.createIntent(
                            App.getAppContext(), MineActivity.class, R.string.mine_collection, "collection"));
                }
                break;
            case R.id.settings_ll:
                // Settings opens without a login check and uses request code 3, so
                // onActivityResult can refresh and reopen login afterwards.
                startActivityForResult(MineActivity.createIntent(
                        App.getAppContext(), MineActivity.class, R.string.mine_settings), 3);
                break;
            case R.id.login_tv:
                // Request code 1 makes a successful login refresh the header.
                startActivityForResult(LoginActivity.createIntent(
                        App.getAppContext(), LoginActivity.class, R.string.login), 1);
                break;
            default:
                break;
        }
    }
}
