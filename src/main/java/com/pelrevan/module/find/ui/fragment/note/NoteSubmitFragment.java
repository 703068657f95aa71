/*
 * Lets the user write a note and pick a mood score from five icons before sending it. Tapping an
 * icon calls onClick, which swaps that icon to its selected image, restores the previous one and
 * sets a score from 1 to 5. The title bar's right button sends the note through submitNote, which
 * checks the text and the score first. NoteSubmitCallback then flags the note list for refresh and
 * pops this screen. onClick needs moodImages, which initListeners fills.
 */
package com.pelrevan.module.find.ui.fragment.note;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.model.FindTestingAuth;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

import java.util.HashMap;

public class NoteSubmitFragment extends BaseFragment implements View.OnClickListener {
    private static Logger LOG = Logger.getInstance(NoteSubmitFragment.class);
    /**
     * Maps each icon's view id to a two-entry array: index 0 holds the unselected image and index
     * 1 the selected one.
     */
    private HashMap moodImages;
    /**
     * Holds the icon currently shown as selected, or null before the first tap.
     */
    private View selectedMoodView;
    private EditText contentEdit;
    /**
     * -1 means no mood has been chosen yet, and submitNote refuses to send until a tap sets a
     * score from 1 to 5.
     */
    private int score = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LOG.d("FindNoteSubmitFragment#onAttach");
        this.title = this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
        this.popFragments(1);
    }

    @Override
    protected void initViews() {
        LOG.d("FindNoteSubmitFragment#initView");
        rootView.findViewById(R.id.mood_1_iv).setOnClickListener(this);
        rootView.findViewById(R.id.mood_2_iv).setOnClickListener(this);
        rootView.findViewById(R.id.mood_3_iv).setOnClickListener(this);
        rootView.findViewById(R.id.mood_4_iv).setOnClickListener(this);
        rootView.findViewById(R.id.mood_5_iv).setOnClickListener(this);
        // The text is read only at the moment of sending.
        contentEdit = ((EditText) rootView.findViewById(R.id.mood_et));
    }

    @Override
    protected void initListeners() {
        moodImages = new HashMap();
        moodImages.put(R.id.mood_1_iv, new int[]{R.mipmap.xdt_1_1,
                R.mipmap.xdt_1});
        moodImages.put(R.id.mood_2_iv, new int[]{R.mipmap.xdt_1_2,
                R.mipmap.xdt_2});
        moodImages.put(R.id.mood_3_iv, new int[]{R.mipmap.xdt_1_3,
                R.mipmap.xdt_3});
        moodImages.put(R.id.mood_4_iv, new int[]{R.mipmap.xdt_1_4,
                R.mipmap.xdt_4});
        moodImages.put(R.id.mood_5_iv, new int[]{R.mipmap.xdt_1_5,
                R.mipmap.xdt_5});
    }

    @Override
    public void onCenterButtonClick() {
    }

    @Override
    public void showFragment() {
        LOG.d("FindNoteSubmitFragment#showFragment");
        this.setTitleBarBackground(R.color.blue_bg);
        this.setLeftIcon(R.mipmap.back);
        this.setTitleText(R.string.note_submit);
        this.setCenterIcon(0);
        this.setRightIcon(0);
        this.setRightText("发送");
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("FindNoteSubmitFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        this.popFragments(1);
    }

    @Override
    public void onTitleRightClick() {
        // Sending happens in onTitleRightClick, which here is triggered by the right-hand title button.
        this.submitNote();
    }

    private void submitNote() {
        String content = contentEdit.getText().toString();
        // Empty text is checked before the score, so when both are missing only the content toast
        // appears.
        if (StringUtils.isEmpty(content)) {
            this.showToast(R.string.content_empty);
        } else if (score == -1) {
            this.showToastText("请您打分");
        } else {
            showWaitingDialog();
            // The note is sent with the dynamic string resource as its first argument, followed by
            // the text and the score.
            new FindTestingAuth(title, activity).addNote(getString(R.string.dynamic),
                    content, score, new NoteSubmitCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the icon that is already selected returns early and changes nothing, so a
        // choice can be changed but never cleared.
        if (selectedMoodView == null || selectedMoodView.getId() != view.getId()) {
            ((ImageView) view).setImageResource(((int[]) moodImages.get(view.getId()))[1]);
            // The previous icon returns to its unselected image only after the new one has been
            // set, and the new view then becomes the selection.
            if (selectedMoodView != null) {
                ((ImageView) selectedMoodView).setImageResource(((int[]) moodImages.get(selectedMoodView.getId()))[0]);
            }
            selectedMoodView = view;
        } else {
            return;
        }

        // For example, tapping the third icon gives a score of 3; for the five ids wired in
        // initViews, the default branch is never reached.
        switch (view.getId()) {
            case R.id.mood_1_iv:
                score = 1;
                break;
            case R.id.mood_2_iv:
                score = 2;
                break;
            case R.id.mood_3_iv:
                score = 3;
                break;
            case R.id.mood_4_iv:
                score = 4;
                break;
            case R.id.mood_5_iv:
                score = 5;
                break;
            default:
                break;
        }
    }
}
