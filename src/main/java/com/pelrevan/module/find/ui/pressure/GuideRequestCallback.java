/*
 * Receives the random media chosen for a guide choice and switches the host FindActivity to the
 * music screen.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.find.model.Media;
import com.pelrevan.module.find.ui.activity.FindActivity;

final class GuideRequestCallback implements ResponseCallback {
    final PressureGuideFragment fragment;

    GuideRequestCallback(PressureGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(errmsg);
    }

    @Override
    public void onSuccess(Object result) {
        fragment.dismissProgressDialog();
        // Any result other than a Media, including null, leaves the current screen in place.
        if (null == result || !(result instanceof Media)) {
            fragment.showToast(R.string.unknow_error);
            return;
        }
        // The media is stored in a static field before the fragment is replaced, so it is set when
        // the switch happens; a later guide request overwrites it.
        PressureMusicFragment.currentMusic = (Media) result;
        ((FindActivity) fragment.getActivity()).replaceFragment(R.string.vent_music);
    }
}
