/*
 * Shows the logged-in user's header above a paged list of questions from MineApi.getQuestions.
 * initViews builds the header and list and attaches the ask, load-more and item click listeners.
 * initListeners fills the header from AppConfig.userSession and requests page 1. loadPage opens a
 * waiting dialog, and QuestionListCallback then stores the returned DataPager in pageData and
 * appends its items to adapter. LoadMoreScrollListener reads pageData to pick the next page, so
 * pageData and adapter are package-private and shared with these helper classes.
 */
package com.pelrevan.module.mine.ui.question;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.mine.ui.adapter.QuestionAdapter;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MineQuestionFragment extends BaseFragment {

    private static Logger log = Logger.getInstance(MineQuestionFragment.class);

    private ListView listView;
    private DisplayImageOptions displayOptions;
    private ImageView headImageView;
    private TextView nickView;
    private TextView phoneView;
    private View loginView;

    /**
     * Null until the first page arrives; each later page replaces it, and its items are not merged
     * in.
     */
    DataPager pageData;
    /**
     * Accumulates items across pages because QuestionListCallback only appends, so a reload must
     * clear it first.
     */
    QuestionAdapter adapter;

    /**
     * This is static so SubmitCallback can set it without holding a reference. It is read and
     * cleared in showFragment.
     */
    public static boolean needRefresh;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    /**
     * Each call appends to the adapter, so page 1 is requested only on the first load or right
     * after a clear.
     */
    final void loadPage(int page) {
        showWaitingDialog();
        new MineApi(title, activity).getQuestions(page, 0, new QuestionListCallback(this));
    }

    @Override
    protected void initViews() {
        log.d("MineQuestionFragment#initView");
        LayoutInflater inflater = LayoutInflater.from(App.getAppContext());
        View headView = inflater.inflate(R.layout.layout_mine_header, null);
        // The header layout is shared, so this screen reveals its ask row and attaches the ask
        // handler to its icon.
        headView.findViewById(R.id.ask_ll).setVisibility(View.VISIBLE);
        headView.findViewById(R.id.question_iv).setOnClickListener(new AskClickListener(this));
        headImageView = (ImageView) headView.findViewById(R.id.head_iv);
        nickView = (TextView) headView.findViewById(R.id.nick_tv);
        phoneView = (TextView) headView.findViewById(R.id.phone_tv);
        loginView = headView.findViewById(R.id.login_tv);
        listView = (ListView) rootView.findViewById(R.id.lv);
        adapter = new QuestionAdapter(App.getAppContext(), new ArrayList<>());
        // The header is added before setAdapter and is not selectable, so taps on it never reach
        // QuestionItemClickListener, and adapter positions are one less than list positions.
        listView.addHeaderView(headView, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        listView.setOnItemClickListener(new QuestionItemClickListener(this));
    }

    @Override
    protected void initListeners() {
        // The launcher icon replaces an empty or failing avatar URI, and the image is drawn in
        // RGB_565 with corners rounded by 40dp converted to pixels.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 40.0F))).build();
        ImageLoader.getInstance().displayImage(AppConfig.userSession.getHead(), headImageView, displayOptions);
        // Logged in shows the nickname and masked phone; logged out hides both and shows only the
        // login prompt.
        boolean isLogin = AppConfig.userSession.isLogin();
        if (isLogin) {
            nickView.setText(AppConfig.userSession.getNickname());
            nickView.setVisibility(View.VISIBLE);
        } else {
            nickView.setVisibility(View.GONE);
        }
        if (isLogin) {
            phoneView.setText(StringUtils.maskPhone(AppConfig.userSession.getAccount()));
            phoneView.setVisibility(View.VISIBLE);
        } else {
            phoneView.setVisibility(View.GONE);
        }
        loginView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // Until this reply arrives pageData stays null, so scrolling to the end cannot trigger
        // load-more.
        loadPage(1);
    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void showFragment() {
        log.d("MineQuestionFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.mine_question);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
        // Clearing before reloading keeps page 1 from being appended after the old items; the flag
        // is reset first so the reload runs only once.
        if (needRefresh) {
            needRefresh = false;
            adapter.clear();
            loadPage(1);
        }
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("MineQuestionFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log.d("MineQuestionFragment#onAttach");
        title = getClass().getSimpleName();
    }
}
