/*
 * Serves the guide's prebuilt image views as pages: it never creates views, but adds and removes
 * the list entry at whatever position the ViewPager asks for.
 */
package com.pelrevan.module.welcome.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class NavigationPagerAdapter extends PagerAdapter {
    final NavigationActivity activity;
    private final List pages;

    public NavigationPagerAdapter(NavigationActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, since instantiateItem returns it, so identity is
        // enough.
        return view == object;
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the list entry at position rather than the passed object; both are the same
        // view.
        container.removeView((View) pages.get(position));
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) pages.get(position));
        return pages.get(position);
    }

}
