/*
 * Edits the signed-in user's profile on a copy of the session user kept in the static currentUser,
 * which the birth and company pages and the save classes also read and write. Setup copies the
 * session and fills the form, and showFragment refills the sub-page values when this page
 * reappears. Finishing or leaving calls collectForm, which writes every field into the copy and
 * compares it with the session. An unchanged form just pops; a changed one opens a save or discard
 * dialog. Only SaveCallback writes the copy back, and only after the server accepts it.
 */
package com.pelrevan.module.mine.ui.profile;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.login.data.LoginUser;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.RegexInputFilter;
import com.pelrevan.utils.string.StringUtils;

/**
 * [个人信息-编辑个人信息]部分 <br>
 */
public class InfoEditFragment extends BaseFragment implements View.OnClickListener {

	private static Logger LOG = Logger.getInstance(InfoEditFragment.class);

	private EditText nickEt;
	private EditText nameEt;
	private TextView sexView;
	private TextView birthView;
	private EditText heightEt;
	private EditText weightEt;
	private TextView bloodView;
	private TextView marryView;
	private EditText jobEt;
	private TextView companyView;

	private int lastClickedId;
	/**
	 * One filter instance drops characters matching emojiRegex and is shared by the nickname, name
	 * and job fields.
	 */
	private RegexInputFilter nameFilter;
	private String emojiRegex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";

	/**
	 * Static so sub-pages can edit it without a reference to this fragment; it is null before
	 * initListeners and after onDetach, and those pages use it without null checks.
	 */
	public static LoginUser currentUser;

	/**
	 * 填充表单
	 */
	private void fillForm() {
		// Sex 0 shows sex_option_3, 1 shows sex_option_2 and anything else shows sex_option_1;
		// marry 0 shows marry_option_2 and 1 shows marry_option_1. Only values chosen on sub-pages
		// are filled here, so a refill on return leaves typed EditText text intact.
		sexView.setText(currentUser.getSex() == 0 ? R.string.sex_option_3
				: (currentUser.getSex() == 1 ? R.string.sex_option_2 : R.string.sex_option_1));
		// -1 marks an unset birthday and shows empty text.
		birthView.setText(
				currentUser.getBirthday() == -1 ? null : DateUtils.formatDate(currentUser.getBirthday(), "yyyy-MM-dd"));
		bloodView.setText(currentUser.getBlood());
		marryView.setText(currentUser.getMarry() == 0 ? R.string.marry_option_2
				: (currentUser.getMarry() == 1 ? R.string.marry_option_1 : R.string.sex_option_1));
		companyView.setText(currentUser.getCompany());
	}

	/**
	 * 采集表单
	 * @return 表单是否有变化
	 */
	private boolean collectForm() {
		currentUser.setNickname(nickEt.getText().toString().trim());
		currentUser.setName(nameEt.getText().toString().trim());
		String height = heightEt.getText().toString().trim();
		// An empty height is stored as -1, the sentinel that initListeners turns back into an
		// empty field; text that is not an integer makes parseInt throw NumberFormatException.
		if (StringUtils.isEmpty(height)) {
			currentUser.setHeight(-1);
		} else {
			currentUser.setHeight(Integer.parseInt(height));
		}
		String weight = weightEt.getText().toString().trim();
		if (StringUtils.isEmpty(weight)) {
			currentUser.setWeight(-1);
		} else {
			currentUser.setWeight(Integer.parseInt(weight));
		}
		currentUser.setJob(jobEt.getText().toString().trim());
		currentUser.setCompany(companyView.getText().toString().trim());
		//当用户信息与本地相同 时,返回不保存
		return !AppConfig.userSession.isSameAs(currentUser);
	}

	/**
	 * 处理提交表单
	 */
	private void submitForm() {
		// A changed form asks for confirmation before SaveClickListener sends it; an unchanged one
		// just closes.
		if (collectForm()) {
			showDialog(R.string.hint, R.string.submit_confirm, R.string.confirm, R.string.cancel,
					new SaveClickListener(this));
		} else {
			popFragments(1);
		}
	}

	/**
	 * 确认退出
	 */
	private void confirmExit() {
		// Uses the same change test as submitForm, but here the dialog's confirm action discards
		// the edits through CancelClickListener.
		if (collectForm()) {
			showDialog(R.string.hint, R.string.forget_submit, R.string.confirm, R.string.cancel,
					new CancelClickListener(this));
		} else {
			popFragments(1);
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	protected void initViews() {
		LOG.d("MineInfoEditFragment#initView");

		// 触摸监听
		rootView.setOnTouchListener(new FocusTouchListener(this));

		// 昵称
		nameFilter = new RegexInputFilter(emojiRegex, RegexInputFilter.FilterMode.EXCLUDE);
		nickEt = (EditText) rootView.findViewById(R.id.nick_et);
		// Nickname and name are capped at 10 characters after filtering, and job at 15.
		nickEt.setFilters(new InputFilter[] { nameFilter, new InputFilter.LengthFilter(10) });
		// 姓名
		nameEt = (EditText) rootView.findViewById(R.id.name_et);
		nameEt.setFilters(new InputFilter[] { nameFilter, new InputFilter.LengthFilter(10) });
		// 性别
		sexView = (TextView) rootView.findViewById(R.id.sex_tv);
		rootView.findViewById(R.id.sex_ll).setOnClickListener(this);
		// 生日
		birthView = (TextView) rootView.findViewById(R.id.birth_tv);
		rootView.findViewById(R.id.birth_ll).setOnClickListener(this);
		// 身高
		heightEt = (EditText) rootView.findViewById(R.id.height_et);
		// 体重
		weightEt = (EditText) rootView.findViewById(R.id.weight_et);
		// 血型
		bloodView = (TextView) rootView.findViewById(R.id.blood_tv);
		rootView.findViewById(R.id.blood_ll).setOnClickListener(this);
		// 婚否
		marryView = (TextView) rootView.findViewById(R.id.marry_tv);
		rootView.findViewById(R.id.marry_ll).setOnClickListener(this);
		// 职务
		jobEt = (EditText) rootView.findViewById(R.id.job_et);
		jobEt.setFilters(new InputFilter[] { nameFilter, new InputFilter.LengthFilter(15) });
		// 公司
		companyView = (TextView) rootView.findViewById(R.id.company_tv);
		// The company label itself takes the click, unlike the other rows, whose containers do.
		rootView.findViewById(R.id.company_tv).setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		// Works on a copy so nothing reaches the session until a save succeeds; a negative height
		// or weight means unset and shows as an empty field.
		currentUser = AppConfig.userSession.copy();
		nickEt.setText(currentUser.getNickname());
		nameEt.setText(currentUser.getName());
		heightEt.setText(currentUser.getHeight() < 0 ? "" : "" + currentUser.getHeight());
		weightEt.setText(currentUser.getWeight() < 0 ? "" : "" + currentUser.getWeight());
		jobEt.setText(currentUser.getJob());
		companyView.setText(currentUser.getCompany());

		fillForm();
	}

	@Override
	public void showFragment() {
		LOG.d("MineInfoEditFragment#showFragment");

		setTitleBarBackground(R.color.blue_bg);
		setLeftIcon(R.mipmap.back);
		setTitleText(R.string.edit_info);
		setCenterIcon(0);
		setRightIcon(0);
		setRightText(R.string.finish);

		if (currentUser != null) {
			fillForm();
		}
	}

	@Override
	public void hideFragment() {
		super.hideFragment();
		LOG.d("MineInfoEditFragment#hideFragment");
	}

	@Override
	public void onLeftButtonClick() {
		confirmExit();
	}

	@Override
	public void onCenterButtonClick() {
	}

	@Override
	public void onRightButtonClick() {
	}

	@Override
	public void onTitleRightClick() {
		submitForm();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LOG.d("MineInfoEditFragment#onAttach");

		// 初始化页面参数
		title = this.getClass().getSimpleName();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_ll:
			// Opens the matching sub-page by its title string id: sex, blood and marry pass their
			// title as an argument, company passes the current label text, and birth passes
			// nothing.
			initFragment(R.string.sex, getString(R.string.sex));
			break;
		case R.id.birth_ll:
			initFragment(R.string.birth);
			break;
		case R.id.blood_ll:
			initFragment(R.string.blood, getString(R.string.blood));
			break;
		case R.id.marry_ll:
			initFragment(R.string.marry, getString(R.string.marry));
			break;
		case R.id.company_tv:
			initFragment(R.string.company, companyView.getText().toString().trim());
			break;

		default:
			break;
		}

		lastClickedId = v.getId();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// 将静态currentUser置空
		currentUser = null;
	}
}
