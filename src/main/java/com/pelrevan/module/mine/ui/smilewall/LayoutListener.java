package com.pelrevan.module.mine.ui.smilewall;

import android.view.ViewTreeObserver;

import com.pelrevan.frame.app.App;
import com.pelrevan.module.mine.ui.adapter.PhotoGridAdapter;
import com.pelrevan.utils.date.DensityUtils;

import java.util.ArrayList;

/**
 * Builds the grid adapter once the grid has a measured width, because the cell width depends on
 * it.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SmileWallFragment owner;

    LayoutListener(SmileWallFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Before layout the width is 0. The listener stays registered until a layout pass gives a
        // positive width, then removes itself so the adapter is built only once.
        if (owner.latestGrid.getWidth() > 0) {
            owner.latestGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            int padding = DensityUtils.dip2px(App.getAppContext(), 35.0f);
            // Three columns share the width left after 35dp of padding. For example, if dip2px
            // gives 105px for a 1080px grid, each cell is (1080 - 105) / 3 = 325px, using integer
            // division.
            int width = (owner.latestGrid.getWidth() - padding) / 3;
            // The adapter starts empty. LoadPhotoPageCallback and SavePhotoCallback add items to
            // it later, and item actions go to PhotoFullscreenCallback.
            owner.adapter = new PhotoGridAdapter(
                    App.getAppContext(),
                    new ArrayList<>(),
                    width,
                    new PhotoFullscreenCallback(this)
            );
            owner.latestGrid.setAdapter(owner.adapter);
        }
    }
}
