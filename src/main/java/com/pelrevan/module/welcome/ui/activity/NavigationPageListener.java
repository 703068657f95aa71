package com.pelrevan.module.welcome.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Keeps the bottom indicator in step with the pager.
 */
class NavigationPageListener implements ViewPager.OnPageChangeListener {
    final NavigationActivity activity;

    NavigationPageListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one indicator is selected, the one whose index equals position; if position is
        // past the last child, none is.
        for (int i = 0; i < activity.bottomNavigation.getChildCount(); i++) {
            ImageView buttonBottomNavigate = (ImageView) activity.bottomNavigation.getChildAt(i);
            if (i == position) {
                buttonBottomNavigate.setSelected(true);
            } else {
                buttonBottomNavigate.setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
