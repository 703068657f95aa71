/*
 * Lets the user pick one value for gender, marital status or blood type, the field chosen by
 * layoutId, and writes it into InfoEditFragment.currentUser, the shared profile being edited.
 * initViews wires the row clicks and marks the current value from that profile; onClick maps the
 * tapped row to a code or list index plus a check view; selectOption moves the visible check and
 * reports whether the choice changed, and only then is the profile written. Each handled tap
 * closes the screen with popFragments(1), changed or not.
 */
package com.pelrevan.module.mine.ui.profile;

import android.app.Activity;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;

import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MineInfoOptionFragment extends BaseFragment implements View.OnClickListener {

    private static Logger logger = Logger.getInstance(MineInfoOptionFragment.class);

    /**
     * The check icon now shown, or null when nothing is marked; selectOption compares against it
     * to tell a new choice from a repeat.
     */
    private View selectedOptionView;

    /**
     * List order defines the blood index: option_N maps to index N-1, and the edited profile stores the
     * string itself, not the index.
     */
    private List bloodOptions = Arrays.asList(App.getAppContext().getString(R.string.blood_option_1),
            App.getAppContext().getString(R.string.blood_option_2),
            App.getAppContext().getString(R.string.blood_option_3),
            App.getAppContext().getString(R.string.blood_option_4),
            App.getAppContext().getString(R.string.blood_option_5),
            App.getAppContext().getString(R.string.blood_option_6),
            App.getAppContext().getString(R.string.blood_option_7),
            App.getAppContext().getString(R.string.blood_option_8));

    public MineInfoOptionFragment() {
    }

    /**
     * Gender codes: option_1 is 2, option_2 is 1, option_3 is 0; the edited profile changes only when the
     * choice differs, but the screen closes in either case.
     */
    private void onGenderSelected(int userSex, int resId) {
        // 没变化，忽略
        if (selectOption(resId)) {
            InfoEditFragment.currentUser.setSex(userSex);
        }
        popFragments(1);
    }

    /**
     * ordinal arrives from onClick as 0 to 7; a value outside the list size would make get throw.
     */
    private void onBloodSelected(int ordinal, int resId) {
        // 没变化，忽略
        if (selectOption(resId)) {
            InfoEditFragment.currentUser.setBlood((String) bloodOptions.get(ordinal));
        }
        popFragments(1);
    }

    /**
     * Marriage codes follow the gender mapping: option_1 stores 2, option_2 stores 1, option_3
     * stores 0, and only a changed choice is written.
     */
    private void onMarriageSelected(int userMarry, int resId) {
        // 没变化，忽略
        if (selectOption(resId)) {
            InfoEditFragment.currentUser.setMarry(userMarry);
        }
        popFragments(1);
    }

    /**
     * Returns true only when the selection moved; it hides the previous check and shows the new
     * one. Choosing the shown option again returns false and leaves the edited profile alone.
     */
    private boolean selectOption(int resId) {
        boolean result = false;
        // With nothing marked yet any tap counts as a change; for example, when the saved blood
        // type is not in the list, the first tap always writes.
        if (selectedOptionView == null || selectedOptionView.getId() != resId) {
            if (selectedOptionView != null) {
                selectedOptionView.setVisibility(View.GONE);
            }
            // resId must exist in the current layout, since the found view is used with no null
            // check.
            selectedOptionView = rootView.findViewById(resId);
            selectedOptionView.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("MineInfoOptionFragment#initView");
        // layoutId picks one of three option layouts; any other layout gets no listeners and no
        // initial mark.
        switch (layoutId) {
            case R.layout.fragment_mine_info_edit_gender:
                rootView.findViewById(R.id.option_1_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_2_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_3_ll).setOnClickListener(this);
                // 设置默认选项
                int userSex = InfoEditFragment.currentUser.getSex();
                if (userSex == 0) {
                    selectedOptionView = rootView.findViewById(R.id.option_3_iv);
                    selectedOptionView.setVisibility(View.VISIBLE);
                } else if (userSex == 1) {
                    selectedOptionView = rootView.findViewById(R.id.option_2_iv);
                    selectedOptionView.setVisibility(View.VISIBLE);
                } else {
                    selectedOptionView = rootView.findViewById(R.id.option_1_iv);
                    selectedOptionView.setVisibility(View.VISIBLE);
                }
                break;
            case R.layout.fragment_mine_info_edit_marry:
                rootView.findViewById(R.id.option_1_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_2_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_3_ll).setOnClickListener(this);
                // 设置默认选项
                int userMarry = InfoEditFragment.currentUser.getMarry();
                if (userMarry == 0) {
                    selectedOptionView = rootView.findViewById(R.id.option_3_iv);
                    selectedOptionView.setVisibility(View.VISIBLE);
                } else if (userMarry == 1) {
                    selectedOptionView = rootView.findViewById(R.id.option_2_iv);
                    selectedOptionView.setVisibility(View.VISIBLE);
                } else {
                    selectedOptionView = rootView.findViewById(R.id.option_1_iv);
                    selectedOptionView.setVisibility(View.VISIBLE);
                }
                break;
            case R.layout.fragment_mine_info_edit_blood:
                rootView.findViewById(R.id.option_1_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_2_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_3_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_4_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_5_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_6_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_7_ll).setOnClickListener(this);
                rootView.findViewById(R.id.option_8_ll).setOnClickListener(this);
                // Check views are listed in bloodOptions order so the index from indexOf picks the
                // matching check, e.g. the label of blood_option_3 gives index 2 and marks
                // option_3_iv.
                View[] options = new View[] {
                        rootView.findViewById(R.id.option_1_iv),
                        rootView.findViewById(R.id.option_2_iv),
                        rootView.findViewById(R.id.option_3_iv),
                        rootView.findViewById(R.id.option_4_iv),
                        rootView.findViewById(R.id.option_5_iv),
                        rootView.findViewById(R.id.option_6_iv),
                        rootView.findViewById(R.id.option_7_iv),
                        rootView.findViewById(R.id.option_8_iv)
                };
                int index = bloodOptions.indexOf(InfoEditFragment.currentUser.getBlood());
                // A blood value not in the list, including null, gives -1 here and leaves nothing
                // marked and selectedOptionView null.
                if (index >= 0) {
                    selectedOptionView = options[index];
                    selectedOptionView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void showFragment() {
        logger.d("MineInfoOptionFragment#showFragment");

        setTitleBarBackground(R.color.blue_bg);

        setLeftIcon(R.mipmap.back);
        // The first arg is passed as the title of this option screen; with no args 0 is passed
        // instead.
        if (hasArgs) {
            setTitleText(args[0]);
        } else {
            setTitleText(0);
        }
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("MineInfoOptionFragment#hideFragment");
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
        logger.d("MineInfoOptionFragment#onAttach");

        // 获取标题
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // The outer switch on layoutId is needed because all three layouts reuse the ids
        // option_1_ll to option_3_ll, so one row id means a different field per layout.
        switch (layoutId) {
            case R.layout.fragment_mine_info_edit_gender:
                switch (v.getId()) {
                    case R.id.option_1_ll:
                        // These codes must match the initial marking in initViews, or reopening
                        // the screen would mark a different row than the one stored.
                        onGenderSelected(2, R.id.option_1_iv);
                        break;
                    case R.id.option_2_ll:
                        onGenderSelected(1, R.id.option_2_iv);
                        break;
                    case R.id.option_3_ll:
                        onGenderSelected(0, R.id.option_3_iv);
                        break;
                    default:
                        break;
                }
                break;
            case R.layout.fragment_mine_info_edit_marry:
                switch (v.getId()) {
                    case R.id.option_1_ll:
                        onMarriageSelected(2, R.id.option_1_iv);
                        break;
                    case R.id.option_2_ll:
                        onMarriageSelected(1, R.id.option_2_iv);
                        break;
                    case R.id.option_3_ll:
                        onMarriageSelected(0, R.id.option_3_iv);
                        break;
                    default:
                        break;
                }
                break;
            case R.layout.fragment_mine_info_edit_blood:
                switch (v.getId()) {
                    case R.id.option_1_ll:
                        // Each blood row passes its position minus one with its own check id;
                        // index and id must stay paired with the options array in initViews.
                        onBloodSelected(0, R.id.option_1_iv);
                        break;
                    case R.id.option_2_ll:
                        onBloodSelected(1, R.id.option_2_iv);
                        break;
                    case R.id.option_3_ll:
                        onBloodSelected(2, R.id.option_3_iv);
                        break;
                    case R.id.option_4_ll:
                        onBloodSelected(3, R.id.option_4_iv);
                        break;
                    case R.id.option_5_ll:
                        onBloodSelected(4, R.id.option_5_iv);
                        break;
                    case R.id.option_6_ll:
                        onBloodSelected(5, R.id.option_6_iv);
                        break;
                    case R.id.option_7_ll:
                        onBloodSelected(6, R.id.option_7_iv);
                        break;
                    case R.id.option_8_ll:
                        onBloodSelected(7, R.id.option_8_iv);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
