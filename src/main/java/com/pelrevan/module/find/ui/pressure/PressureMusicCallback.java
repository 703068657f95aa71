package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.module.find.model.Media;
import com.pelrevan.module.find.ui.activity.FindActivity;

/**
 * Receives the follow-up random media item and reopens the music page for it.
 */
class PressureMusicCallback implements com.pelrevan.frame.net.ResponseCallback {
    final PressureNextClickListener owner;

    PressureMusicCallback(PressureNextClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        owner.owner.dismissProgressDialog();
        owner.owner.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        owner.owner.dismissProgressDialog();
        // Anything other than a Media object leaves currentMusic unchanged.
        if (null == data || ! (data instanceof Media)) {
            owner.owner.showToast(R.string.unknow_error);
            return;
        }
        // Replacing the fragment attaches it again, which raises attachCount so the next tap goes
        // to evaluation.
        PressureMusicFragment.currentMusic = (Media) data;
        ((FindActivity) owner.owner.getActivity()).replaceFragment(R.string.vent_music);
    }
}
