/*
 * Fills the discovery tab's four guider slots from a page of guiders. Each slot gets the guider's
 * head image, its name and a click listener that opens that guider's details. Guiders map to slots
 * by list position, so the first list entry fills slot 1. Failures and non-pager results only
 * raise a toast and leave the slots as they were.
 */
package com.pelrevan.module.home.ui.advice;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.module.advice.data.UnitPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GuiderLoadCallback implements ResponseCallback {
    /**
     * The fragment whose rootView holds the slot views. The slot click listeners also reach it
     * through this field for the login check and startActivity.
     */
    final FindFragment owner;

    GuiderLoadCallback(FindFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, String msg) {
        // Only the server message is shown, and no slot view changes.
        owner.showToastText(msg);
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null && data instanceof UnitPager) {
            // Fill the first four guider slots in list order
            int slot = 1;
            // slot rises for every guider, but only 1 to 4 match a case. A list of six fills four
            // slots and ignores the rest, while a list of two leaves slots 3 and 4 showing
            // whatever they had before.
            for (Guider guide : (List<Guider>) ((UnitPager) data).getList()) {
                switch (slot) {
                    case 1:
                        // The image URL is a fixed host prefix followed by the guider's head path,
                        // loaded with the shared AppConfig.displayImageOptions.
                        ImageLoader.getInstance().displayImage(
                                "http://203.0.113.10" + guide.getHead(),
                                ((ImageView) owner.rootView.findViewById(R.id.guider_1_iv)),
                                AppConfig.displayImageOptions);
                        ((TextView) owner.rootView.findViewById(R.id.guider_1_tv)).setText(guide.getName());
                        // The listener captures this guide, so a later refill replaces it with a
                        // listener for the new guider.
                        owner.rootView.findViewById(R.id.guider_1_rl).setOnClickListener(new GuiderFirstClickListener(this, guide));
                        break;
                    case 2:
                        ImageLoader.getInstance().displayImage(
                                "http://203.0.113.10" + guide.getHead(),
                                ((ImageView) owner.rootView.findViewById(R.id.guider_2_iv)),
                                AppConfig.displayImageOptions);
                        ((TextView) owner.rootView.findViewById(R.id.guider_2_tv)).setText(guide.getName());
                        owner.rootView.findViewById(R.id.guider_2_rl).setOnClickListener(new GuiderSecondClickListener(this, guide));
                        break;
                    case 3:
                        ImageLoader.getInstance().displayImage(
                                "http://203.0.113.10" + guide.getHead(),
                                ((ImageView) owner.rootView.findViewById(R.id.guider_3_iv)),
                                AppConfig.displayImageOptions);
                        ((TextView) owner.rootView.findViewById(R.id.guider_3_tv)).setText(guide.getName());
                        owner.rootView.findViewById(R.id.guider_3_rl).setOnClickListener(new GuiderThirdClickListener(this, guide));
                        break;
                    case 4:
                        ImageLoader.getInstance().displayImage(
                                "http://203.0.113.10" + guide.getHead(),
                                ((ImageView) owner.rootView.findViewById(R.id.guider_4_iv)),
                                AppConfig.displayImageOptions);
                        ((TextView) owner.rootView.findViewById(R.id.guider_4_tv)).setText(guide.getName());
                        owner.rootView.findViewById(R.id.guider_4_rl).setOnClickListener(new GuiderFourthClickListener(this, guide));
                        break;
                }
                slot++;
            }
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
