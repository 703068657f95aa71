/*
 * Shows a paper one question at a time, keeping one VoteOptionAdapter per question and swapping
 * the list's adapter as currentIndex moves. With fewer than three arguments the questions are
 * fetched by paper id; with three they come from AudioFragment.paperList and args[2] sets the
 * mode. Picking an option advances through PaperItemListener, Previous steps back, and a confirmed
 * Submit joins the chosen option ids and either sends them (mode 0) or hands them to another
 * fragment. A sent paper's result opens a rating dialog.
 */
package com.pelrevan.module.find.ui.testing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.frame.ui.widget.EvaluateDialog;
import com.pelrevan.module.common.model.VoteOption;
import com.pelrevan.module.find.model.FindTestingAuth;
import com.pelrevan.module.find.model.Testing;
import com.pelrevan.module.find.ui.adapter.VoteOptionAdapter;
import com.pelrevan.module.service.ui.help.AudioFragment;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 试卷页面
 */
public class PaperFragment extends BaseFragment implements View.OnClickListener {

    private static Logger LOG = Logger.getInstance(PaperFragment.class);

    /**
     * Package-private so PaperLoadCallback can set the paper title once questions arrive.
     */
    TextView titleView;

    private TextView indexView;
    private TextView questionView;
    private TextView previousView;
    private TextView submitView;
    private ListView listView;

    /**
     * One VoteOptionAdapter per question, in paper order; created in initViews.
     */
    private List questions;

    /**
     * 0 sends answers to the server, any other value forwards them; only set when exactly three
     * arguments are given, otherwise it stays 0.
     */
    private int mode;

    /**
     * Index of the shown question, moved by PaperItemListener and Previous; adding questions does
     * not reset it.
     */
    int currentIndex;


    /**
     * resultId is kept in the listener for the later grade request; content is the result text
     * shown in the dialog.
     */
    void showResult(String resultId, String content) {
        new EvaluateDialog(activity)
                .showEvaluate(0, content, new ScoreDialogListener(this, resultId));
    }

    /**
     * Questions are appended after any already held; the two boolean flags mark first and last,
     * e.g. with three questions index 0 gets true,false and index 2 gets false,true.
     */
    void addQuestions(List list) {
        for (int i = 0; i < list.size(); i++) {
            VoteOptionAdapter adapter = new VoteOptionAdapter(App.getAppContext(), ((Testing) list.get(i)).getContent(), ((Testing) list.get(i)).getOptions(), i == 0, i == list.size() - 1, new PaperItemListener(this));
            questions.add(adapter);
        }
        if (list.size() > 0) {
            showCurrentQuestion();
        }
    }

    final void showCurrentQuestion() {
        // An out-of-range index, such as one past the last question after its answer, leaves the
        // screen as it was.
        if (currentIndex < 0 || currentIndex >= questions.size()) {
            return;
        }
        // Shows a one-based position, e.g. index 2 of 5 questions is formatted with 3 and 5.
        indexView.setText(String.format(Locale.getDefault(), getString(R.string.paper_no), currentIndex + 1, questions.size()));
        questionView.setText(((VoteOptionAdapter) questions.get(currentIndex)).getTitle());

        listView.setAdapter((ListAdapter) questions.get(currentIndex));
        previousView.setVisibility(((VoteOptionAdapter) questions.get(currentIndex)).isMultiple() ? View.GONE : View.VISIBLE);
        submitView.setVisibility(((VoteOptionAdapter) questions.get(currentIndex)).isNotifyListener() ? View.VISIBLE : View.GONE);
        // Submit is pushed 60dp right only when Previous also shows; otherwise the margin is
        // reset, since the same layout params carry over between questions.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) submitView.getLayoutParams();
        if (previousView.getVisibility() == View.VISIBLE && submitView.getVisibility() == View.VISIBLE) {
            lp.setMargins(DensityUtils.dip2px(getActivity(), 60.0F), 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        submitView.setLayoutParams(lp);
    }

    final void submitPaper() {
        // Each id is prefixed with a comma and the leading one is cut, e.g. ids 3, 7 and 9 give
        // "3,7,9"; with no questions the result is empty.
        StringBuilder sb = new StringBuilder();
        for (VoteOptionAdapter adapter : (List<VoteOptionAdapter>) questions) {
            sb.append(",").append(adapter.getSelectedOption().getId());
        }
        String solution = sb.toString();
        if (solution.startsWith(",")) {
            solution = solution.substring(1);
        }
        if (mode == 0) {
            showWaitingDialog();
            // args[0] is parsed as the paper id; PaperSubmitCallback opens the result dialog on
            // success.
            new FindTestingAuth(title, activity).submit(Long.parseLong(args[0]), solution, new PaperSubmitCallback(this));
        } else {
            initFragment(R.string.exam_submit, args[0], solution);
        }
    }

    private void confirmQuit() {
        showDialog(R.string.hint, R.string.quit_exam_confirm, R.string.confirm, R.string.cancel, new QuitClickListener(this));
    }

    @Override
    public void onBackPressed() {

        confirmQuit();
    }

    @Override
    protected void initViews() {
        LOG.d("FindTestingPaperFragment#initView");
        rootView.setBackgroundColor(getResources().getColor(R.color.gray_bg));

        View headerView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.layout_find_testing_paper_header, null);
        titleView = (TextView) headerView.findViewById(R.id.title_tv);
        if (mode == 1) {
            titleView.setVisibility(View.GONE);
        }
        indexView = (TextView) headerView.findViewById(R.id.index_tv);
        questionView = (TextView) headerView.findViewById(R.id.question_tv);

        View footerView = LayoutInflater.from(App.getAppContext()).inflate(R.layout.layout_find_testing_paper_footer, null);
        previousView = (TextView) footerView.findViewById(R.id.previous_tv);
        previousView.setOnClickListener(this);
        submitView = (TextView) footerView.findViewById(R.id.submit_tv);
        submitView.setOnClickListener(this);

        listView = (ListView) rootView.findViewById(R.id.lv);

        questions = new ArrayList();

        // An empty adapter lets the list show the header and footer before any question exists;
        // both are added before the first setAdapter call, as older ListView versions require.
        VoteOptionAdapter adapter = new VoteOptionAdapter(App.getAppContext(), null, new ArrayList<VoteOption>(), true, false, null);
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        if (hasArgs) {
            // Fewer than three arguments means args[0] is a paper id to fetch; with three, the
            // prepared AudioFragment.paperList is used, and if it is null the paper stays empty.
            if (args.length < 3) {
                showWaitingDialog();
                new FindTestingAuth(title, activity).getGroup(Long.parseLong(args[0]), new PaperLoadCallback(this));
            } else {
                if (AudioFragment.paperList != null) {
                    addQuestions(AudioFragment.paperList);
                }
            }
        }
    }

    @Override
    public void showFragment() {
        LOG.d("FindTestingPaperFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.test_paper);
        setRightIcon(0);
        setRightText(0);
        setCenterIcon(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("FindTestingPaperFragment#showFragment");
    }

    @Override
    public void onLeftButtonClick() {
        confirmQuit();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LOG.d("FindTestingPaperFragment#onAttach");
        title = getClass().getSimpleName();
        // Runs before initViews, so mode is set in time to hide the title.
        if (hasArgs && args.length == 3) {
            mode = Integer.parseInt(args[2]);
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.submit_tv:

                // Only the last question's selection is checked before the confirmation dialog is
                // offered.
                if (((VoteOptionAdapter) questions.get(questions.size() - 1)).getSelectedOption() == null) {
                    showToast(R.string.paper_not_completed);
                    break;
                }
                showDialog(R.string.hint, R.string.paper_submit_confirm, R.string.confirm, R.string.cancel, new SubmitClickListener(this));
                break;
            case R.id.previous_tv:
                // The range check in showCurrentQuestion ignores an index below zero.
                currentIndex--;
                showCurrentQuestion();
                break;
            default:
                break;
        }
    }
}
