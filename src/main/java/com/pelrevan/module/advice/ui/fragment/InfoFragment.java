/*
 * Shows the guider held in AdviceFragment.selectedAdvice, with avatar, star rating, name, area and
 * title, types and detail, above a paged list of questions. initViews builds the views and an
 * empty adapter, and initListeners loads page 1. PagerScrollListener asks for the next page at the
 * list bottom, and PagerCallback stores each page in pager and appends its items to adapter. The
 * static refreshNeeded flag, set by SubmitCallback, makes showFragment clear the list and reload
 * from page 1.
 */
package com.pelrevan.module.advice.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.advice.ui.adapter.CommentAdapter;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.home.ui.advice.AdviceFragment;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.date.DensityUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class InfoFragment extends BaseFragment {

    private ListView askListView;
    /**
     * adapter and pager are package-private so PagerCallback and PagerScrollListener can read and
     * replace them; pager holds the last page received, or null before the first.
     */
    CommentAdapter adapter;
    DataPager pager;

    /**
     * Static, so one value is shared across instances; showFragment clears it once it acts on it.
     */
    public static boolean refreshNeeded;

    @Override
    protected void initViews() {
        rootView.setOnTouchListener(new TouchHideListener(this));
        // With no selected advice the list and adapter stay null, and initListeners then throws on
        // getGuiderId.
        if (AdviceFragment.selectedAdvice != null) {
            //頭像
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.mipmap.ic_launcher)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 30.0F)))
                    .build();
            // The getHead path is appended to a fixed host prefix; an empty or failed load shows
            // the launcher icon, and corners are rounded with a 30 dp radius converted to pixels.
            ImageView headIv = (ImageView) rootView.findViewById(R.id.head_iv);
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + AdviceFragment.selectedAdvice.getHead(), headIv, options);
            //頭像星级
            int[] starIds = {R.id.star_1_iv, R.id.star_2_iv, R.id.star_3_iv, R.id.star_4_iv, R.id.star_5_iv};
            // Star i (1 to 5) shows when i is at most the score, so a score of 3 shows stars 1 to
            // 3 and hides 4 and 5; a score of 0 hides all of them.
            for (int i = 1; i <= starIds.length; i++) {
                if (i <= AdviceFragment.selectedAdvice.getScore()) {
                    rootView.findViewById(starIds[i - 1]).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(starIds[i - 1]).setVisibility(View.GONE);
                }
            }
            //姓名
            ((TextView) rootView.findViewById(R.id.name_tv)).setText(AdviceFragment.selectedAdvice.getName());
            //职务
            ((TextView) rootView.findViewById(R.id.job_tv)).setText(String.format(Locale.getDefault(), "(%s)%s",
                    AdviceFragment.selectedAdvice.getArea(), AdviceFragment.selectedAdvice.getTitle()));
            //方向
            if (AdviceFragment.selectedAdvice.getTypes() != null) {
                ((TextView) rootView.findViewById(R.id.direction_tv))
                        .setText(Arrays.toString(AdviceFragment.selectedAdvice.getTypes()).replace("[", "").replace("]", ""));
            }
            //按钮
            rootView.findViewById(R.id.ask_tv).setOnClickListener(new AskClickListener(this));
            //info
            ((TextView) rootView.findViewById(R.id.info_tv)).setText(AdviceFragment.selectedAdvice.getDetail());
            //问答列表
            askListView = (ListView) rootView.findViewById(R.id.ask_lv);
            // The list starts empty, and rows arrive only as PagerCallback appends each page.
            adapter = new CommentAdapter(getActivity(), new ArrayList());
            askListView.setAdapter(adapter);
            askListView.setOnScrollListener(new PagerScrollListener(this));
        }
    }

    @Override
    protected void initListeners() {
        loadPage(1, (int) AdviceFragment.selectedAdvice.getGuiderId());
    }

    void loadPage(int pageNum, int adviceId) {
        // PagerCallback calls dismissProgressDialog on success and on failure.
        showWaitingDialog();

        new MineApi(title, activity).getQuestions(pageNum, adviceId, new PagerCallback(this));
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    public void showFragment() {
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.guider_info);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);

        // The reload runs only after a submission and only if initViews built the list; resetting
        // pager to null stops scrolling from requesting pages from the old state, and clearing the
        // adapter makes page 1 replace the old rows rather than append to them.
        if (refreshNeeded && askListView != null && adapter != null) {
            refreshNeeded = false;
            pager = null;
            adapter.clear();

            loadPage(1, (int) AdviceFragment.selectedAdvice.getGuiderId());
        }
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        title = getClass().getSimpleName();
    }
}
