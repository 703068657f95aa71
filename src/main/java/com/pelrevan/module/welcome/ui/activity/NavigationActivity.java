/*
 * Shows a three-page swipeable guide of full-screen images with a row of indicator icons beneath
 * it. onCreate builds the page views and hands that same list to NavigationPagerAdapter.
 * NavigationPageListener keeps the indicators in step with the current page by reading
 * bottomNavigation, and NavigationFinishListener on the third image closes the screen with
 * RESULT_OK.
 */
package com.pelrevan.module.welcome.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面
 **/
public class NavigationActivity extends BaseActivity {
    /**
     * Package-private so NavigationPageListener can walk its children; every child is cast to
     * ImageView, both there and below.
     */
    LinearLayout bottomNavigation;

    private ViewPager viewPager;
    /**
     * Raw list of the page views; the adapter keeps this same list, so its order is the page
     * order.
     */
    private List pages = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, NavigationActivity.class);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initFragment(int fragmentType,String... args) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_navigation);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        bottomNavigation = (LinearLayout) findViewById(R.id.navigation_bottom);
        // 默认选中的第一项
        ((ImageView) bottomNavigation.getChildAt(0)).setSelected(true);

        ImageView imageView1 = new ImageView(this);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView1.setImageResource(R.mipmap.yd_1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView2.setImageResource(R.mipmap.yd_2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView3.setImageResource(R.mipmap.yd_3);
        // Only the last page gets a click handler, so tapping it is the way out, since the back
        // key is ignored below.
        imageView3.setOnClickListener(new NavigationFinishListener(this));

        pages.add(imageView1);
        pages.add(imageView2);
        pages.add(imageView3);

        viewPager.setAdapter(new NavigationPagerAdapter(this, pages));
        viewPager.setOnPageChangeListener(new NavigationPageListener(this));
    }

    /**
     * Empty body: the back key does nothing while the guide is shown.
     */
    @Override
    public void onBackPressed() {
    }
}
