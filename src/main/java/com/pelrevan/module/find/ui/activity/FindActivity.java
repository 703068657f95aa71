/*
 * Serves as the host for the find section's screens. initFragment turns a string-resource id used
 * as a type into a fragment class and a layout id, puts that layout id and the caller's args in
 * the fragment's arguments bundle, and adds the fragment with the type's text as its tag through
 * addFragment. Four relax types build no fragment here. Instead they show a waiting dialog and
 * fetch intro data through FindRelaxAuth, and FindRequestCallback then opens FindRelaxActivity.
 * replaceFragment looks up the page added under the pressure_out text, so initFragment must have
 * added that page first.
 */
package com.pelrevan.module.find.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.common.ui.fragment.WebFragment;
import com.pelrevan.module.find.model.FindRelaxAuth;
import com.pelrevan.module.find.ui.healthy.HealthyFragment;
import com.pelrevan.module.find.ui.healthy.HealthyListFragment;
import com.pelrevan.module.find.ui.fragment.magazine.MagazineFragment;
import com.pelrevan.module.find.ui.fragment.note.MineNoteFragment;
import com.pelrevan.module.find.ui.fragment.note.NoteSubmitFragment;
import com.pelrevan.module.find.ui.pressure.ArticleFragment;
import com.pelrevan.module.find.ui.pressure.PhotoFragment;
import com.pelrevan.module.find.ui.pressure.PressureFmFragment;
import com.pelrevan.module.find.ui.pressure.PressureFragment;
import com.pelrevan.module.find.ui.pressure.PressureGameFragment;
import com.pelrevan.module.find.ui.pressure.PressureGuideFragment;
import com.pelrevan.module.find.ui.pressure.PressureMusicFragment;
import com.pelrevan.module.find.ui.pressure.PressureMusicListFragment;
import com.pelrevan.module.find.ui.pressure.PressureOutFragment;
import com.pelrevan.module.find.ui.pressure.RelaxAudioFragment;
import com.pelrevan.module.find.ui.pressure.RelaxEvaluateFragment;
import com.pelrevan.module.find.ui.pressure.VideoFragment;
import com.pelrevan.module.find.ui.testing.PaperFragment;
import com.pelrevan.module.find.ui.testing.SixFragment;
import com.pelrevan.module.find.ui.testing.TestingFragment;
import com.pelrevan.module.find.ui.testing.TestingListFragment;
import com.pelrevan.utils.log.Logger;

public class FindActivity extends BaseActivity {

    private static Logger logger = Logger.getInstance(FindActivity.class);


    /**
     * The number is sent to getIntro and also kept by FindRequestCallback, which treats 3 apart
     * from the others: it leaves FindRelaxActivity.ventData as it was and opens the music page
     * instead of the intro. The callback calls dismissProgressDialog on both success and failure.
     */
    private void requestFragmentByType(final int type) {
        showWaitingDialog();
        new FindRelaxAuth(localClassName, this).getIntro(type, new FindRequestCallback(this, type));
    }

    /**
     * The type picks the fragment class and the layout id stored under "fragment". The same id's
     * text becomes the fragment's tag, which is how replaceFragment finds the pressure-out page
     * through getString(R.string.pressure_out).
     */
    @Override
    public void initFragment(final int type, String... args) {
        logger.d("FindActivity#changeFragment type=%s,args=%s", getString(type), String.valueOf(args));
        Fragment newFragment = null;
        Bundle bundle = new Bundle();
        switch (type) {
            case R.string.testing:
                newFragment = new TestingFragment();
                bundle.putInt("fragment", R.layout.fragment_find_testing);
                break;
            case R.string.six_testing:
                newFragment = new SixFragment();
                bundle.putInt("fragment", R.layout.fragment_find_testing_six_catalog);
                break;
            // Eight test categories share one fragment and layout. The bundle holds no type value,
            // only the layout id and args.
            case R.string.quiz:
            case R.string.character:
            case R.string.ability:
            case R.string.interest:
            case R.string.professional:
            case R.string.emotion:
            case R.string.healthy_survey:
            case R.string.simple:
                newFragment = new TestingListFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            case R.string.test_paper:
                newFragment = new PaperFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            case R.string.pressure:
                newFragment = new PressureFragment();
                bundle.putInt("fragment", R.layout.fragment_find_pressure);
                break;
            case R.string.healthy:
                newFragment = new HealthyFragment();
                bundle.putInt("fragment", R.layout.fragment_find_healthy);
                break;
            // HealthyListFragment matches args[0] against these same five strings to choose its
            // request type 4 to 8, so a caller must pass the topic text as the first arg.
            // Otherwise its type stays -1.
            case R.string.heart_soup:
            case R.string.scientific_method:
            case R.string.life_habit:
            case R.string.emotion_social:
            case R.string.school_job:
                newFragment = new HealthyListFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            // vent, guide, training and vent_music add nothing here. Each one returns before the
            // add step after starting an intro request, with codes 1, 2, 3 and 0 respectively.
            case R.string.vent:
                requestFragmentByType(1);
                return;
            case R.string.pressure_out:
                newFragment = new PressureOutFragment();
                bundle.putInt("fragment", R.layout.fragment_find_pressure_pressure_v2);
                break;
            case R.string.guide: //生理压力生理放松指导语放松音频
                requestFragmentByType(2);
                return;
            // Code 3 is the one value FindRequestCallback sends to the music page without storing
            // ventData.
            case R.string.training:
                requestFragmentByType(3);
                return;
            case R.string.vent_music:
                requestFragmentByType(0);
                return;
            case R.string.fm:
                newFragment = new PressureFmFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            case R.string.music:
                newFragment = new PressureMusicListFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            // This case uses the pressure-section PhotoFragment, while photo_fullscreen below uses
            // the common one, named by its full package because the simple names clash.
            case R.string.photo:
                newFragment = new PhotoFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            case R.string.photo_fullscreen:
                newFragment = new com.pelrevan.module.common.ui.fragment.PhotoFragment();
                bundle.putInt("fragment", R.layout.fragment_common_photo);
                break;
            case R.string.article:
                newFragment = new ArticleFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            case R.string.video:
                newFragment = new VideoFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            // Same clash as the photo case: the common full-screen VideoFragment, with its own
            // layout, as opposed to the pressure list VideoFragment above.
            case R.string.video_fullscreen:
                newFragment = new com.pelrevan.module.common.ui.fragment.VideoFragment();
                bundle.putInt("fragment", R.layout.fragment_common_video);
                break;
            case R.string.game:
                newFragment = new PressureGameFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            // Four lifestyle categories share MagazineFragment and tell it apart only by the args
            // passed in.
            case R.string.body:
            case R.string.house:
            case R.string.clothes:
            case R.string.diet:
                newFragment = new MagazineFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
            case R.string.web_page:
                newFragment = new WebFragment();
                bundle.putInt("fragment", R.layout.fragment_common_web);
                break;
            case R.string.note_submit:
                newFragment = new NoteSubmitFragment();
                bundle.putInt("fragment", R.layout.fragment_find_note_publish);
                break;
            case R.string.note:
                newFragment = new MineNoteFragment();
                bundle.putInt("fragment", R.layout.fragment_with_one_list);
                break;
        }
        // newFragment stays null when the type matches no case, so nothing is added and nothing is
        // reported. With no args, varargs gives a zero-length array, which is stored as is.
        if (null != newFragment) {
            bundle.putStringArray("args", args);
            newFragment.setArguments(bundle);
            addFragment(getString(type), newFragment);
        }
    }

    /**
     * Swaps the page inside the pressure-out screen, through that screen's own fragment manager so
     * the page goes with it, instead of adding it through addFragment, so it takes no tag; only the
     * four relax types are handled and any other type is ignored.
     */
    public void replaceFragment(final int type, String... args) {
        Fragment newFragment = null;
        Bundle bundle = new Bundle();
        switch (type) {
            case R.string.vent_intro:
                newFragment = new RelaxAudioFragment();
                bundle.putInt("fragment", R.layout.fragment_common_introduction);
                break;
            case R.string.guide:
                newFragment = new PressureGuideFragment();
                bundle.putInt("fragment", R.layout.fragment_find_pressure_vent);
                break;
            case R.string.vent_music:
                newFragment = new PressureMusicFragment();
                bundle.putInt("fragment", R.layout.fragment_common_media);
                break;
            case R.string.vent_evaluate:
                newFragment = new RelaxEvaluateFragment();
                bundle.putInt("fragment", R.layout.fragment_common_evaluate);
                break;
        }
        if (null != newFragment) {
            bundle.putStringArray("args", args);
            newFragment.setArguments(bundle);
            // findFragmentByTag needs a fragment tagged with the pressure_out text to be present,
            // or this chain has nothing to call on. The replace is committed without a back-stack
            // entry, so back does not return to the previous page.
            getFragmentManager().findFragmentByTag(getString(R.string.pressure_out)).getChildFragmentManager()
                    .beginTransaction().replace(R.id.fragment_container, newFragment).commit();
        }
    }

    /**
     * A fragmentType of 0 means no type was supplied. testing then becomes both the stored type
     * and the first page, with an empty args array.
     */
    @Override
    protected void initViews() {
        logger.d("FindActivity#initView");
        if (0 == fragmentType) {
            fragmentType = R.string.testing;
            initFragment(fragmentType);
        }
    }

    /**
     * localClassName is set here because requestFragmentByType passes it to FindRelaxAuth.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.d("FindActivity#onCreate");
        localClassName = getLocalClassName();
        initBaseActivity(true, false);
    }

}
