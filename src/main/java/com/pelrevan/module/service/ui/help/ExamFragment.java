/*
 * Runs one exam screen. The submit view sends the two arguments as answers through
 * ExamSubmitClickListener, and showResult opens an evaluation dialog whose listener picks the next
 * step. Back and the left button offer give-up only while no submit is pending. Each of the three
 * start methods records one function code in ServiceSelfFragment.selectedIds and requests one item
 * with that code, differing only in the code and the callback that receives it.
 */
package com.pelrevan.module.service.ui.help;

import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.frame.ui.widget.EvaluateDialog;
import com.pelrevan.module.service.ui.cloud.CloudEvaluation;
import com.pelrevan.module.service.ui.cloud.ServiceAuth;

import java.util.Map;
import java.util.Set;

public class ExamFragment extends BaseFragment {
    TextView titleView;
    /**
     * Set by ExamSubmitClickListener and cleared by both ExamSubmitCallback paths. While it is
     * true, back and left-button presses do nothing.
     */
    boolean submitting = false;

    void showResult(CloudEvaluation evaluation) {
        // Each map entry adds one line after the content. For example, content "Score" and the map
        // {A: "x"} give "Score\nA:x". Lines follow the map's own key order, and values are cast to
        // String.
        StringBuilder sb = new StringBuilder(evaluation.getContent());
        Map map = evaluation.getResultDesMap();
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                sb.append("\n").append(key).append(":").append((String) map.get(key));
            }

        }
        // The listener keeps the evaluation so its result code can decide which exam starts next.
        new EvaluateDialog(activity).showEvaluate(1, sb.toString(), new ExamResultDialogListener(this, evaluation));
    }

    /**
     * Modes 1 and 3 both start the fixed question; a value outside 0-3 does nothing.
     */
    final void startByMode(int mode) {
        switch (mode) {
            case 0:
                startRandomQuestion();
                break;
            case 1:
                startFixedQuestion();
                break;
            case 2:
                startRandomPaper();
                break;
            case 3:
                startFixedQuestion();
                break;
        }
    }

    private void confirmGiveUp() {
        // On confirm, GiveUpClickListener pops two fragments.
        showDialog(R.string.hint, R.string.exam_giveup, R.string.confirm, R.string.cancel, new GiveUpClickListener(this));
    }

    final void startRandomQuestion() {
        showWaitingDialog();
        ServiceSelfFragment.selectedIds.clear();
        // Math.random() is in [0,1), so multiplying by the length 5 and truncating gives an index
        // from 0 to 4. For example, 0.63 × 5 = 3.15 gives index 3, which is code 9.
        final int code = ServiceSelfFragment.functionCodes[(int) (Math.random() * ServiceSelfFragment.functionCodes.length)];
        ServiceSelfFragment.selectedIds.add(code);
        // Asks for a single item. RandomExamCallback opens it in a new ServiceActivity.
        new ServiceAuth(title, activity).getRandomItems(code, 1, new RandomExamCallback(this));
    }

    final void startRandomPaper() {
        showWaitingDialog();
        ServiceSelfFragment.selectedIds.clear();
        final int code = ServiceSelfFragment.functionCodes[(int) (Math.random() * ServiceSelfFragment.functionCodes.length)];
        ServiceSelfFragment.selectedIds.add(code);
        // Same as startRandomQuestion except that the result goes to RandomHelpCallback.
        new ServiceAuth(title, activity).getRandomItems(code, 1, new RandomHelpCallback(this));
    }

    private void startFixedQuestion() {
        showWaitingDialog();
        ServiceSelfFragment.selectedIds.clear();
        // The fixed code 12 is also the first entry of ServiceSelfFragment.functionCodes.
        final int code = 12;
        ServiceSelfFragment.selectedIds.add(code);
        new ServiceAuth(title, activity).getRandomItems(code, 1, new RandomHelpShortCallback(this));
    }

    @Override
    public void onBackPressed() {
        if (!submitting)
            confirmGiveUp();
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.submit_tv).setOnClickListener(new ExamSubmitClickListener(this));
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(R.string.exam_click);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void showFragment() {
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.cloud_help);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onLeftButtonClick() {
        if (!submitting)
            confirmGiveUp();
    }

}
