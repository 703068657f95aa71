/*
 * Keeps an ImageSlideView's ViewPager looping and its indicator dots in step. onPageSelected maps
 * the first and last pages onto the real pages they mirror and highlights the matching dot. Once
 * the scroll that followed a selection settles, onPageScrollStateChanged jumps to the corrected
 * position without animation.
 */
package com.pelrevan.frame.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelrevan.R;

class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageSlideView slider;
    /**
     * Set on every page selection and cleared when the pager goes idle, so the silent jump runs
     * once per settled selection.
     */
    boolean userScrolling = false;

    SlidePageChangeListener(ImageSlideView slider) {
        this.slider = slider;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 滑动停止后无动画跳到修正后的位置，实现循环
        if (state == ViewPager.SCROLL_STATE_IDLE && userScrolling) {
            userScrolling = false;
            slider.viewPager.setCurrentItem(slider.currentPosition,false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        userScrolling = true;
        // For example, with 6 image URLs, selecting page 5 stores 1 and selecting page 0 stores 4;
        // pages 1 to 4 are stored as they are.
        slider.currentPosition = pos;
        if (slider.currentPosition == slider.imageUrls
                .size()-1) {
            slider.currentPosition = 1;
        } else if (slider.currentPosition == 0) {
            slider.currentPosition = slider.imageUrls
                    .size()-2;
        }

        for (int i = 0; i < slider.dotViews.size(); i++) {
            // Dot i stands for pager page i+1, so stored position 1 lights the first dot.
            if (i == (slider.currentPosition - 1)) {
                ((View) slider.dotViews.get(i)).setBackgroundResource(
                        R.mipmap.dian_1);
            } else {
               ((View) slider.dotViews.get(i)).setBackgroundResource(R.mipmap.dian);
            }
        }
    }
}
