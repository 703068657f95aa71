/*
 * Pager adapter that serves ImageSlideView's prebuilt image views by position. instantiateItem
 * loads each image from the URL held in its view's tag through the slider's image loader, then
 * adds the view to the pager; destroyItem removes it again. The page object is the view itself,
 * which is why isViewFromObject compares by identity.
 */
package com.pelrevan.frame.ui.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

class SlidePagerAdapter extends PagerAdapter {

    final ImageSlideView slider;

    SlidePagerAdapter(ImageSlideView slider) {
        this.slider = slider;
    }

    @Override
    public int getCount() {
        return slider.imageViews.size();
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = (ImageView) slider.imageViews.get(position);
        slider.imageLoader.displayImage("" + imageView.getTag(), imageView);

        ((ViewPager) container).addView((View) slider.imageViews.get(position));
        return slider.imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) slider.imageViews.get(position));
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so the pager restores no state from this adapter.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
