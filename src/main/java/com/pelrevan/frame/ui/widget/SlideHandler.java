/*
 * Handler that moves the slider's ViewPager to its stored currentPosition for any message it
 * receives. SlideAutoPlayTask sends these messages after advancing the position.
 */
package com.pelrevan.frame.ui.widget;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler{
    final ImageSlideView slider;

    SlideHandler(ImageSlideView slider) {
        this.slider = slider;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        ImageSlideView.logger.d("ImageSlideView#handleMessage");
        slider.viewPager.setCurrentItem(slider.currentPosition);
    }
}
