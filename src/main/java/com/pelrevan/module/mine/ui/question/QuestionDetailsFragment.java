/*
 * Shows one question above its replies. args[0] is sent as the question id to getQuestionReplies,
 * and args[1] and args[2] fill the header's title and question text. initViews builds the header
 * and a 20dp spacer footer around a ReplyAdapter list. initListeners then starts the request, and
 * QuestionDetailsCallback fills the adapter and writes the reply count.
 */
package com.pelrevan.module.mine.ui.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.module.mine.ui.adapter.ReplyAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;

public class QuestionDetailsFragment extends BaseFragment {

    private static Logger log = Logger.getInstance(QuestionDetailsFragment.class);

    private TextView titleView;
    private TextView questionView;
    private ListView listView;

    /**
     * Package-private so that QuestionDetailsCallback can append replies to it.
     */
    ReplyAdapter adapter;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    /**
     * Calls showWaitingDialog before the request starts, and each callback path calls dismissProgressDialog when the
     * reply arrives.
     */
    private void loadReplies() {
        showWaitingDialog();
        new MineApi(title, activity).getQuestionReplies(args[0], new QuestionDetailsCallback(this));
    }

    @Override
    protected void initViews() {
        log.d("MineQuestionDetailsFragment#initView");
        LayoutInflater inflater = LayoutInflater.from(App.getAppContext());
        // Reuses another screen's header layout: the index label is hidden, and the advice row is
        // revealed to hold the reply count.
        View headView = inflater.inflate(R.layout.layout_find_testing_paper_header, null);
        titleView = (TextView) headView.findViewById(R.id.title_tv);
        titleView.setText(args[1]);
        headView.findViewById(R.id.index_tv).setVisibility(View.GONE);
        questionView = (TextView) headView.findViewById(R.id.question_tv);
        questionView.setText(args[2]);
        headView.findViewById(R.id.advice_ll).setVisibility(View.VISIBLE);
        // A blank footer 20dp high adds space below the last reply; it needs AbsListView layout
        // params because it sits inside the list.
        View footView = new View(App.getAppContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(App.getAppContext(), 20.0F));
        footView.setLayoutParams(params);
        listView = (ListView) rootView.findViewById(R.id.lv);
        adapter = new ReplyAdapter(App.getAppContext(), new ArrayList<>());
        // The header and footer are added before setAdapter and are not selectable, so they do not
        // respond to taps.
        listView.addHeaderView(headView, null, false);
        listView.addFooterView(footView, null, false);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Replies are loaded from here, so each time listeners are bound a
        // new request appends to the adapter.
        loadReplies();
    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void showFragment() {
        log.d("MineQuestionDetailsFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.ask_details);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("MineQuestionDetailsFragment#hideFragment");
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
        log.d("MineQuestionDetailsFragment#onAttach");
        // loadReplies passes title to MineApi as its first argument.
        title = getClass().getSimpleName();
    }
}
