/*
 * Lets the user type a birth year, month and day, checks that they form a real date inside fixed
 * bounds, and shows the matching constellation label while they type. Every edit reaches
 * updateConstellation through the TextWatcher callback. That method parses the text into birthDate
 * and picks a label from the month-day number. The title's right action runs the same check again.
 * On success it writes birthday, age and constellation into InfoEditFragment.currentUser and pops
 * back. That static copy must already be set when initListeners runs.
 */
package com.pelrevan.module.mine.ui.profile;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * [个人信息-生日]部分 <br>
 */
public class BirthFragment extends BaseFragment implements TextWatcher {

	private static Logger LOG = Logger.getInstance(BirthFragment.class);

	private EditText yearField;
	private EditText monthField;
	private EditText dayField;
	private TextView constellationView;

	/**
	 * Built in initListeners before the watchers are attached, because updateConstellation parses
	 * with it.
	 */
	private SimpleDateFormat dateFormat;
	/**
	 * Bounds are in epoch milliseconds and compared inclusively; maxDate is captured once at
	 * setup, so it does not advance while the page stays open.
	 */
	private long minDate;
	private long maxDate;

	// 字符串缓存
	private StringBuilder dateBuilder = new StringBuilder();
	// 出生日期
	private Date birthDate = new Date();

	/**
	 * 根据生日更新星座
	 * @return 生日是否合法
	 */
	private boolean updateConstellation() {
		// Month and day are kept exactly as typed because the second pass below pads them itself.
		String month = monthField.getText().toString();
		String day = dayField.getText().toString();
		// 合成生日
		dateBuilder.setLength(0);
		dateBuilder.append(yearField.getText().toString()).append("-").append(month).append("-").append(day);
		// birthDate is overwritten on every call, legal or not; a null result counts as illegal,
		// and onTitleRightClick reads birthDate only after a legal result.
		birthDate = DateUtils.parseDate(dateBuilder.toString(), dateFormat);
		boolean isLegal = true;
		if (birthDate == null || minDate > birthDate.getTime()
				|| birthDate.getTime() > maxDate) {// 临界判定
			// Clearing the label keeps a stale constellation from staying beside input that no
			// longer parses.
			constellationView.setText(null);
			isLegal = false;
		} else {
			// 合成月日（有前缀0）
			dateBuilder.setLength(0);
			// Pads month and day to two digits so the joined number reads as MMdd: month "3" and
			// day "5" become "0305", i.e. 305, which falls in the 219 to 320 range below, while
			// "12" and "25" give 1225.
			dateBuilder.append(month.length() == 1 ? "0" : "").append(month).append(day.length() == 1 ? "0" : "")
					.append(day);
			int monthDay = Integer.parseInt(dateBuilder.toString());
			// The ranges do not overlap and, together with the wrap-around range for the year's
			// end, cover every month-day, so exactly one label is set even though these are
			// separate ifs.
			if (321 <= monthDay && monthDay <= 419) {
				constellationView.setText(R.string.constellation_1);
			}
			if (420 <= monthDay && monthDay <= 520) {
				constellationView.setText(R.string.constellation_2);
			}
			if (521 <= monthDay && monthDay <= 621) {
				constellationView.setText(R.string.constellation_3);
			}
			if (622 <= monthDay && monthDay <= 722) {
				constellationView.setText(R.string.constellation_4);
			}
			if (723 <= monthDay && monthDay <= 822) {
				constellationView.setText(R.string.constellation_5);
			}
			if (823 <= monthDay && monthDay <= 922) {
				constellationView.setText(R.string.constellation_6);
			}
			if (923 <= monthDay && monthDay <= 1023) {
				constellationView.setText(R.string.constellation_7);
			}
			if (1024 <= monthDay && monthDay <= 1122) {
				constellationView.setText(R.string.constellation_8);
			}
			if (1123 <= monthDay && monthDay <= 1221) {
				constellationView.setText(R.string.constellation_9);
			}
			// This range crosses the new year, hence || instead of &&: 1225 matches the first test
			// and 105 the second.
			if (1222 <= monthDay || monthDay <= 119) {
				constellationView.setText(R.string.constellation_10);
			}
			if (120 <= monthDay && monthDay <= 218) {
				constellationView.setText(R.string.constellation_11);
			}
			if (219 <= monthDay && monthDay <= 320) {
				constellationView.setText(R.string.constellation_12);
			}
		}
		return isLegal;
	}

	/**
	 * 通过生日计算年龄
	 * @param birthDay 生日日期
	 * @return 年龄
	 */
	public int calculateAge(Date birthDay) {
		// -1 is returned only for a null date; every other result is clamped to at least 0.
		int age = -1;
		if (birthDay == null) {
			return age;
		}
		Date now = new Date();
		SimpleDateFormat dateFormatYear = new SimpleDateFormat("yyyy");
		SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMdd");
		String birthYear = dateFormatYear.format(birthDay);
		String nowYear = dateFormatYear.format(now);
		String birthMonth = dateFormatMonth.format(birthDay);
		String nowMonth = dateFormatMonth.format(now);
		// Takes the year difference first, then subtracts one if this year's birthday is still
		// ahead; the zero-padded MMdd strings compare correctly as text, so a difference of 24
		// with birth "0815" and today "0301" gives 23, while today "0815" keeps 24.
		age = Integer.parseInt(nowYear) - Integer.parseInt(birthYear);
		if (nowMonth.compareTo(birthMonth) < 0) {
			age--;
		}
		// A birth later in the current year than today would give -1 here, which is clamped to 0.
		if (age < 0) {
			age = 0;
		}
		return age;
	}

	@Override
	public void onBackPressed() {
		// Pops without writing anything to currentUser, so typed changes are dropped.
		popFragments(1);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 根据生日更新星座
		updateConstellation();
	}

	@Override
	protected void initViews() {
		LOG.d("MineInfoBirthFragment#initView");

		yearField = (EditText) rootView.findViewById(R.id.year_et);
		monthField = (EditText) rootView.findViewById(R.id.month_et);
		dayField = (EditText) rootView.findViewById(R.id.day_et);
		constellationView = (TextView) rootView.findViewById(R.id.constellation_tv);
	}

	@Override
	protected void initListeners() {
		// 日期限制：1900-01-01 至 今天
		dateFormat = new SimpleDateFormat("yyyy-M-d");
		dateFormat.setTimeZone(TimeZone.getDefault());
		// Non-lenient parsing rejects overflowing fields such as month 13 instead of rolling them
		// into the next month or year.
		dateFormat.setLenient(false);
		minDate = DateUtils.parseDate("1900-1-1", dateFormat).getTime();
		maxDate = new Date().getTime();

		// 读取用户信息中的生日，设置界面相应的生日信息
		long birthday = InfoEditFragment.currentUser.getBirthday();
		// Only a positive stored birthday is shown; the fields are filled before the watchers are
		// attached, so this prefill does not trigger updateConstellation and replace the stored
		// label.
		if (birthday > 0) {
			String birthText = DateUtils.formatDate(birthday, dateFormat);
			if (birthText != null) {
				// Formatting with the same "yyyy-M-d" pattern yields three parts in year, month,
				// day order.
				String[] birth = birthText.split("-");
				yearField.setText(birth[0]);
				monthField.setText(birth[1]);
				dayField.setText(birth[2]);
				constellationView.setText(InfoEditFragment.currentUser.getConstellation());
			}
		}

		// 设置输入监听器
		yearField.addTextChangedListener(this);
		monthField.addTextChangedListener(this);
		dayField.addTextChangedListener(this);
	}

	@Override
	public void showFragment() {
		LOG.d("MineInfoBirthFragment#showFragment");

		setTitleBarBackground(R.color.blue_bg);
		setLeftIcon(R.mipmap.back);
		setTitleText(R.string.birth);
		setCenterIcon(0);
		setRightIcon(0);
		setRightText(R.string.save);
	}

	@Override
	public void hideFragment() {
		super.hideFragment();
		LOG.d("MineInfoBirthFragment#hideFragment");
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
		// Validation is repeated here so the saved values match the current text and not only the
		// last edit.
		boolean isLegal = updateConstellation();
		if (isLegal) {
			// 更新用户信息中的生日
			InfoEditFragment.currentUser.setBirthday(birthDate.getTime());
			// Age is derived from the parsed date at save time, and the constellation is copied
			// from the label that updateConstellation has just set.
			InfoEditFragment.currentUser.setAge(calculateAge(birthDate));
			InfoEditFragment.currentUser.setConstellation(constellationView.getText().toString());
			// 返回前一页
			popFragments(1);
		} else {
			// 输入生日不合法，提示用户正确输入
			showToast(R.string.birth_format_wrong);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LOG.d("MineInfoBirthFragment#onAttach");

		// 初始化页面参数
		title = this.getClass().getSimpleName();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
