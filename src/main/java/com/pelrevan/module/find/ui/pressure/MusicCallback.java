/*
 * Handles the reply to PressureOutFragment's random-media request. The waiting state closes first.
 * A Media reply goes into the static PressureMusicFragment.currentMusic before the host switches
 * to the vent_music entry; the host must be a FindActivity or the cast throws ClassCastException.
 * Any other reply shows an error toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.find.model.Media;
import com.pelrevan.module.find.ui.activity.FindActivity;

class MusicCallback implements ResponseCallback {
    final PressureOutFragment owner;

    MusicCallback(final PressureOutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(final int errorNo, final String strMsg) {
        owner.dismissProgressDialog();
        owner.showToastText(strMsg);
    }

    @Override
    public void onSuccess(final Object data) {
        owner.dismissProgressDialog();
        if (data != null && data instanceof Media) {
            //转去解压练习
            PressureMusicFragment.currentMusic = (Media) data;
            ((FindActivity)owner.getActivity()).replaceFragment(R.string.vent_music);
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
