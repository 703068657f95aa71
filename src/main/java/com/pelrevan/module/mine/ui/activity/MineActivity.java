/*
 * Hosts the personal-area screens, each keyed by a string resource id. initFragment turns that id
 * into a new fragment and a bundle holding its layout id and any string args, then passes both to
 * addFragment under the string's text. initViews opens the smile wall when fragmentType is still
 * 0. The collection screen's item clicks ask for R.string.test_paper, one of the ids handled here.
 */
package com.pelrevan.module.mine.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.common.ui.fragment.PhotoFragment;
import com.pelrevan.module.find.ui.testing.PaperFragment;
import com.pelrevan.module.login.ui.auth.SmsCodeFragment;
import com.pelrevan.module.mine.ui.collection.CollectionFragment;
import com.pelrevan.module.mine.ui.profile.BirthFragment;
import com.pelrevan.module.mine.ui.profile.CompanyFragment;
import com.pelrevan.module.mine.ui.profile.InfoEditFragment;
import com.pelrevan.module.mine.ui.profile.MineInfoFragment;
import com.pelrevan.module.mine.ui.profile.MineInfoOptionFragment;
import com.pelrevan.module.mine.ui.question.MineQuestionFragment;
import com.pelrevan.module.mine.ui.question.MineQuestionSubmitFragment;
import com.pelrevan.module.mine.ui.question.QuestionDetailsFragment;
import com.pelrevan.module.mine.ui.quotas.QuotasFragment;
import com.pelrevan.module.mine.ui.settings.AboutFragment;
import com.pelrevan.module.mine.ui.settings.SettingsFragment;
import com.pelrevan.module.mine.ui.smilewall.SmileWallFragment;
import com.pelrevan.utils.log.Logger;

public class MineActivity extends BaseActivity {

	private static Logger log = Logger.getInstance(MineActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.d("MineActivity#onCreate");
		localClassName = this.getLocalClassName();
		initBaseActivity(true, false);
	}

	@Override
	protected void initViews() {
		log.d("MineActivity#initView");
		// A fragmentType of 0 means no screen has been chosen yet, so the smile wall is the
		// default; any non-zero value leaves initFragment uncalled here.
		if (fragmentType == 0) {
			fragmentType = R.string.smile_wall;
			initFragment(fragmentType);
		}
	}

	@Override
	public void initFragment(int title, String... args) {
		// getString(title) runs before the switch, so title must be a valid string resource id
		// even when no case matches, or Android throws Resources.NotFoundException.
		log.d("MineActivity#changeFragment type=%s,args=%s", getString(title), String.valueOf(args));
		Fragment fragment = null;
		// Every screen uses the same bundle keys: "fragment" holds the fragment's layout id and
		// "args" holds the caller's strings.
		Bundle bundle = new Bundle();
		switch (title) {
		// The question entry opens the user's questions; the collection entry opens
		// CollectionFragment, where the "args" passed in pick the list shown first.
		case R.string.mine_question: {
			fragment = new MineQuestionFragment();
			bundle.putInt("fragment", R.layout.fragment_with_one_list);
		}
			break;
		case R.string.mine_collection: {
			fragment = new CollectionFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_collect);
		}
			break;
		case R.string.mine_quotas: {
			fragment = new QuotasFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_quotas);
		}
			break;
			
		case R.string.smile_wall: {
			fragment = new SmileWallFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_smile);
		}
			break;
		case R.string.mine_settings: {
			fragment = new SettingsFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_settings_v2);
		}
			break;
		case R.string.about_app: {
			fragment = new AboutFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_settings_about);
		}
			break;
		case R.string.mine_info: {
			fragment = new MineInfoFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_info);
		}
			break;
		case R.string.edit: {
			fragment = new InfoEditFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_info_edit);
		}
			break;
		case R.string.change_phone: {
			fragment = new SmsCodeFragment();
			bundle.putInt("fragment", R.layout.fragment_login_smscode);
		}
			break;
		// Sex, blood type and marriage all reuse MineInfoOptionFragment, and only the layout id in
		// the bundle tells them apart.
		case R.string.sex: {
			fragment = new MineInfoOptionFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_info_edit_gender);
		}
			break;
		case R.string.birth: {
			fragment = new BirthFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_info_edit_birth);
		}
			break;
		case R.string.company: {
			fragment = new CompanyFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_info_edit_company_v2);
		}
			break;
		case R.string.blood: {
			fragment = new MineInfoOptionFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_info_edit_blood);
		}
			break;
		case R.string.marry: {
			fragment = new MineInfoOptionFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_info_edit_marry);
		}
			break;
		case R.string.photo_fullscreen: {
			fragment = new PhotoFragment();
			bundle.putInt("fragment", R.layout.fragment_common_photo);
		}
			break;
		case R.string.ask: {
			fragment = new MineQuestionSubmitFragment();
			bundle.putInt("fragment", R.layout.fragment_mine_question_submit);
		}
			break;
		// Question details and the test paper share the single-list layout with the question list,
		// though their fragment classes differ.
		case R.string.ask_details: {
			fragment = new QuestionDetailsFragment();
			bundle.putInt("fragment", R.layout.fragment_with_one_list);
		}
			break;
		case R.string.test_paper: {
			fragment = new PaperFragment();
			bundle.putInt("fragment", R.layout.fragment_with_one_list);
		}
			break;
		// An unknown id leaves fragment null, so nothing is added and any args are dropped.
		default:
			break;
		}
		if (fragment != null) {
			// With no varargs passed, args is an empty array, not null, so every added fragment
			// gets an "args" entry.
			bundle.putStringArray("args", args);
			fragment.setArguments(bundle);
			// The resolved title text, such as the text of R.string.mine_collection, is passed to
			// addFragment together with the fragment.
			addFragment(getString(title), fragment);
		}
	}

}
