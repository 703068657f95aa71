/*
 * Main screen with a bottom bar of five tabs, each showing one fragment inside R.id.content.
 * initFragment creates a tab's fragment on first use, stores it in fragmentCache keyed by the
 * tab's image id, and afterwards only hides and shows the cached fragments, swapping tab icons
 * from the pairs in tabIcons. The service tab works differently: setServiceVisible adds a new
 * ServiceFragment over the current tab and removes it again, and serviceShown lets every other tab
 * close that overlay first. Tab label colours are tracked separately through currentTabText. On
 * creation an update check runs, and UpdateCheckCallback calls back into showUpdateDialog.
 */
package com.pelrevan.module.home.ui.activity;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.home.ui.advice.AdviceFragment;
import com.pelrevan.module.home.ui.advice.FindFragment;
import com.pelrevan.module.home.ui.advice.MineFragment;
import com.pelrevan.module.home.ui.advice.ServiceFragment;
import com.pelrevan.module.home.ui.advice.TopicTabFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static Logger LOG = Logger.getInstance(MainActivity.class);

    /**
     * 服务视图是否在显示
     */
    private boolean serviceShown;

    /**
     * Overlay added by the last setServiceVisible(true) call; each such call replaces it with a
     * fresh instance, and setServiceVisible(false) removes whichever one is held here.
     */
    private BaseFragment serviceFragment;

    /**
     * Maps a tab image view id (boxed Integer) to its BaseFragment, so each tab's fragment is
     * built once and then reused through hide and show.
     */
    private Map fragmentCache = new HashMap();

    /**
     * Image view id of the tab whose fragment is visible. Starting at 0 makes the first
     * initFragment call proceed, and fragmentCache.get(0) returns null, so nothing is hidden.
     */
    private int currentTab = 0;

    /**
     * Maps a tab image view id to a two-element drawable array: initFragment puts element 0 on the
     * tab it leaves and element 1 on the tab it opens.
     */
    private Map tabIcons = new HashMap();

    /**
     * Id of the label currently coloured as selected; 0 means none yet, and callers check for it
     * before looking the view up.
     */
    private int currentTabText = 0;

    /**
     * Runs when the update check reports a new version. An empty or null url shows nothing. The
     * dialog cannot be cancelled, so the user has to press download or cancel.
     */
    void showUpdateDialog(String url){
        if(!StringUtils.isEmpty(url)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("发现新版本，是否下载更新？")
                    .setPositiveButton("确定", new DownloadClickListener(this, url))
                    .setNegativeButton("取消", new CancelClickListener(this))
                    .setCancelable(false)
                    .create().show();
        }
    }

    private void checkUpdate(){
        // localClassName must already be set, which onCreate does before calling this.
        new MineApi(localClassName, this).checkUpdate(new UpdateCheckCallback(this));
    }

    /**
     * Does nothing when type is already the current tab. Otherwise it hides the previous fragment
     * and resets its icon, then shows the cached fragment for type or builds one. Hide, show and
     * add all go into one transaction.
     */
    @Override
    public void initFragment(int type, String... args) {
        LOG.d("MainActivity#changeFragment type=%d,args=%s", type, String.valueOf(args));
        if(currentTab != type) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            BaseFragment old = (BaseFragment)fragmentCache.get(currentTab);
            if(old != null){
                transaction.hide(old);
                old.hideFragment();
                // Tab ids are also the ids of the image views inside the action bar layout, so the
                // same value picks both the cached fragment and the icon to change.
                ImageView image = (ImageView)findViewById(R.id.action_bar).findViewById(currentTab);
                image.setImageResource(((int[]) tabIcons.get(currentTab))[0]);
            }
            BaseFragment now = (BaseFragment)fragmentCache.get(type);
            if(now != null){
                transaction.show(now);
                now.showFragment();
                // currentTab is updated before the lookup, so the selected icon goes on the new
                // tab and not the old one.
                currentTab = type;
                ImageView image = (ImageView)findViewById(R.id.action_bar).findViewById(currentTab);
                image.setImageResource(((int[]) tabIcons.get(currentTab))[1]);
            }else{
                // A new fragment receives its layout resource under "fragment" and the varargs
                // under "args"; only fragments created here get args, and cached ones keep their
                // first arguments.
                Bundle bundle = new Bundle();
                switch (type) {
                    case R.id.find_iv:
                        now = new FindFragment();
                        bundle.putInt("fragment", R.layout.fragment_home_find);
                        break;
                    case R.id.main_question_iv:
                        now = new AdviceFragment();
                        bundle.putInt("fragment", R.layout.fragment_home_advice);
                        break;
                    case R.id.service_iv:
                        now = new ServiceFragment();
                        bundle.putInt("fragment", R.layout.fragment_home_service_v2);
                        break;
                    case R.id.topic_iv:
                        now = new TopicTabFragment();
                        bundle.putInt("fragment", R.layout.fragment_home_topic);
                        break;
                    case R.id.mine_iv:
                        now = new MineFragment();
                        bundle.putInt("fragment", R.layout.fragment_home_mine_v2);
                        break;
                }
                if(now != null){
                    bundle.putStringArray("args", args);
                    now.setArguments(bundle);
                    transaction.add(R.id.content, now);
                    transaction.show(now);
                    // Caching under type means the next visit to this tab takes the show branch
                    // above instead of creating another instance.
                    fragmentCache.put(type, now);
                    currentTab = type;
                    ImageView image = (ImageView)findViewById(R.id.action_bar).findViewById(currentTab);
                    image.setImageResource(((int[]) tabIcons.get(currentTab))[1]);
                }
            }
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but the change can be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * shown=true adds a new ServiceFragment on top of the current tab without hiding that tab.
     * shown=false removes the held overlay if there is one. The service label colour and icon
     * follow shown in both cases, and the overlay is never put into fragmentCache.
     */
    public void setServiceVisible(boolean shown){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if(shown){
            serviceFragment = new ServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fragment", R.layout.fragment_home_service_v2);
            serviceFragment.setArguments(bundle);
            transaction.add(R.id.content, serviceFragment).commit();
        }else{
            if(serviceFragment != null){
                transaction.remove(serviceFragment).commit();
            }
        }
        TextView textView = (TextView) findViewById(R.id.service_tv);
        textView.setTextColor(getResources().getColor(shown ? R.color.blue_bg : R.color.gray_hint));
        if(shown){
            ImageView image = (ImageView)this.findViewById(R.id.service_iv);
            image.setImageResource(((int[]) tabIcons.get(R.id.service_iv))[1]);
        }else{
            ImageView image = (ImageView)this.findViewById(R.id.service_iv);
            image.setImageResource(((int[]) tabIcons.get(R.id.service_iv))[0]);
        }
        // Recorded last, so onClick and the select methods can tell whether the overlay has to be
        // closed before they switch tabs.
        serviceShown = shown;
    }

    @Override
    protected void initViews() {
        LOG.d("LoginActivity#initView");
        this.setActionBarLayout(R.layout.layout_main_actionbar);
        View findView = this.findViewById(R.id.find_ll);
        findView.setOnClickListener(this);
        tabIcons.put(R.id.find_iv, new int[]{R.mipmap.fx, R.mipmap.fx_1});
        View consultView = this.findViewById(R.id.question_ll);
        consultView.setOnClickListener(this);
        tabIcons.put(R.id.main_question_iv, new int[]{R.mipmap.zx, R.mipmap.zx_1});
        View serviceView = this.findViewById(R.id.service_ll);
        serviceView.setOnClickListener(this);
        tabIcons.put(R.id.service_iv, new int[]{R.mipmap.fwan_1, R.mipmap.fwan});
        View talkView = this.findViewById(R.id.topic_ll);
        talkView.setOnClickListener(this);
        tabIcons.put(R.id.topic_iv, new int[]{R.mipmap.ht, R.mipmap.ht_1});
        View mineView = this.findViewById(R.id.mine_ll);
        mineView.setOnClickListener(this);
        tabIcons.put(R.id.mine_iv, new int[]{R.mipmap.wd, R.mipmap.wd_1});
        this.initFragment(R.id.find_iv);
        // Set after opening the find tab so the next tab switch greys the find label; the find
        // label's colour is not changed here.
        currentTabText = R.id.find_tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // localClassName is assigned before checkUpdate because MineApi receives it.
        super.onCreate(savedInstanceState);
        LOG.d("MainActivity#onCreate");
        this.localClassName = getLocalClassName();
        this.initBaseActivity(true, true);
        this.checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Switches to the advice tab for code outside the tab bar. It closes the service overlay
     * first, highlights the advice label and greys the previous one. The check against 0 avoids
     * findViewById(0) on the first switch.
     */
    public void selectAdviceTab(){
        if(serviceShown){
            setServiceVisible(false);
        }
        this.initFragment(R.id.main_question_iv);
        TextView textView = (TextView) findViewById(R.id.main_question_tv);
        textView.setTextColor(getResources().getColor(R.color.blue_bg));
        if(currentTabText != 0 && currentTabText != R.id.main_question_tv) {
            TextView colorView = (TextView) findViewById(currentTabText);
            colorView.setTextColor(getResources().getColor(R.color.gray_hint));
        }
        currentTabText = R.id.main_question_tv;
    }

    /**
     * Same steps as selectAdviceTab for the topic tab; unlike the topic click in onClick, it does
     * not check the login state.
     */
    public void selectTopicTab(){
        if(serviceShown){
            setServiceVisible(false);
        }
        this.initFragment(R.id.topic_iv);
        TextView textView = (TextView) findViewById(R.id.topic_tv);
        textView.setTextColor(getResources().getColor(R.color.blue_bg));
        if(currentTabText != 0 && currentTabText != R.id.topic_tv) {
            TextView colorView = (TextView) findViewById(currentTabText);
            colorView.setTextColor(getResources().getColor(R.color.gray_hint));
        }
        currentTabText = R.id.topic_tv;
    }

    /**
     * Opens the home screen instead of calling super, so back never finishes this activity and it
     * stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Click ids belong to the tab containers; each case turns the container id into the matching
     * image id for initFragment and label id for colouring.
     */
    @Override
    public void onClick(View view) {
        TextView textView;
        TextView colorView;
        switch (view.getId()){
            case R.id.find_ll:
                if(serviceShown){
                    setServiceVisible(false);
                }
                this.initFragment(R.id.find_iv);
                textView = (TextView) findViewById(R.id.find_tv);
                textView.setTextColor(getResources().getColor(R.color.blue_bg));
                if(currentTabText != 0 && currentTabText != R.id.find_tv) {
                    colorView = (TextView) findViewById(currentTabText);
                    colorView.setTextColor(getResources().getColor(R.color.gray_hint));
                }
                currentTabText = R.id.find_tv;
                break;
            case R.id.question_ll:
                selectAdviceTab();
                break;
            case R.id.service_ll:
                // The service container toggles the overlay instead of switching tabs, so
                // currentTab and currentTabText stay as they were.
                setServiceVisible(!this.serviceShown);
                break;
            case R.id.topic_ll:
                //判断用户状态，如果用户没登录的情况下，需要进行登录才能访问
                if(serviceShown){
                    setServiceVisible(false);
                }
                // When not logged in, only the login screen opens; the overlay has already been
                // closed, and the tab, icons and labels stay as they were.
                if(!AppConfig.userSession.isLogin()){
                    this.startActivity(LoginActivity.createIntent(App.getAppContext(), LoginActivity.class, R.string.login));
                }else {
                    this.initFragment(R.id.topic_iv);
                    textView = (TextView) findViewById(R.id.topic_tv);
                    textView.setTextColor(getResources().getColor(R.color.blue_bg));
                    if (currentTabText != 0 && currentTabText != R.id.topic_tv) {
                        colorView = (TextView) findViewById(currentTabText);
                        colorView.setTextColor(getResources().getColor(R.color.gray_hint));
                    }
                    currentTabText = R.id.topic_tv;
                }
                break;
            case R.id.mine_ll:
                if(serviceShown){
                    setServiceVisible(false);
                }
                this.initFragment(R.id.mine_iv);
                textView = (TextView) findViewById(R.id.mine_tv);
                textView.setTextColor(getResources().getColor(R.color.blue_bg));
                if(currentTabText != 0 && currentTabText != R.id.mine_tv) {
                    colorView = (TextView) findViewById(currentTabText);
                    colorView.setTextColor(getResources().getColor(R.color.gray_hint));
                }
                currentTabText = R.id.mine_tv;
                break;
        }
    }
}
