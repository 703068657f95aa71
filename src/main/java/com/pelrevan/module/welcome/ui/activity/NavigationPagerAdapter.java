package com.pelrevan.module.welcome.ui.activity;

import android.support.v4.view.bo;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves the activity's prebuilt page views instead of inflating new ones.
 */
class NavigationPagerAdapter extends bo {
    final NavigationActivity activity;
    private final List pages;

    public NavigationPagerAdapter(NavigationActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int a() {
        return pages.size();
    }

    @Override
    public boolean a(View view, Object object) {
        // A page's key object is its view itself, so a plain identity check is enough.
        return view == object;
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removes the view for position; it stays in the list, so it can be added again later.
        container.removeView((View) pages.get(position));
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object a(ViewGroup container, int position) {
        // The view is returned as its own key, which the identity check above relies on.
        container.addView((View) pages.get(position));
        return pages.get(position);
    }

}
