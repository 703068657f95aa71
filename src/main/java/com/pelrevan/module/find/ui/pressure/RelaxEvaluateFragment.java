/*
 * Asks the user to rate the session with three options and plays an ending clip when ventData
 * provides one. initListeners builds a MediaPlayer for the end file, which
 * OptionPlayerPreparedListener starts once prepared. Each option click sends an evaluate request
 * for currentMusic's id, and EvaluateCallback handles the reply. onDetach releases the player.
 */
package com.pelrevan.module.find.ui.pressure;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.model.FindRelaxAuth;
import com.pelrevan.module.find.ui.activity.FindRelaxActivity;

public class RelaxEvaluateFragment extends
        BaseFragment implements View.OnClickListener {
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initViews() {
        rootView.findViewById(R.id.option_1_tv).setOnClickListener(this);
        rootView.findViewById(R.id.option_2_tv).setOnClickListener(this);
        rootView.findViewById(R.id.option_3_tv).setOnClickListener(this);
        if (null != FindRelaxActivity.ventData)
            switch (FindRelaxActivity.ventData.getType()) {
                case 1:
                    break;
                case 2: // 引导

                    break;
            }

    }

    MediaPlayer player;

    @Override
    protected void initListeners() {
        // Without ventData or an end file, no player is created, so player stays null and onDetach
        // skips it.
        if (null == FindRelaxActivity.ventData || null == FindRelaxActivity.ventData.getEndFile()) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new OptionPlayerPreparedListener(this));
        try {
            // Built the same way as in RelaxAudioFragment: the server prefix plus the end file,
            // passed through AppConfig.serverUrl.
            String file = "http://203.0.113.10" + FindRelaxActivity.ventData.getEndFile();
            player.setDataSource(App.getAppContext(), Uri.parse(AppConfig.serverUrl(file)));
            player.prepareAsync();
        } catch (Exception e) {
            // A failed setup releases and nulls the player.
            player.release();
            player = null;
            e.printStackTrace();
        }
    }

    @Override
    public void showFragment() {
    }

    @Override
    public void onLeftButtonClick() {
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
    public void onClick(View v) {
        // The level follows the option: option 1 gives 0, option 2 gives 1, and any other view
        // using this listener gives 2.
        int level = 0;
        switch (v.getId()) {
            case R.id.option_1_tv:
                level = 0;
                break;
            case R.id.option_2_tv:
                level = 1;
                break;
            default: // option_3_tv
                level = 2;
                break;
        }
        showWaitingDialog();
        FindRelaxAuth model = new FindRelaxAuth(title, activity);
        // currentMusic must be set; its fid identifies the rated item.
        model.evaluate(PressureMusicFragment.currentMusic.getFid(), level, new EvaluateCallback(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing on detach frees the player whether or not the clip finished.
        if (null != player) {
            player.release();
            player = null;
        }
    }
}
