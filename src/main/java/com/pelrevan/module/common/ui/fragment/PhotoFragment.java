/*
 * Full-screen image page inside the BaseFragment framework. initViews finds the ImageView and
 * makes a tap leave the page. initListeners loads the image named by the first argument through
 * Universal Image Loader, and showFragment and hideFragment hide and restore the shared title bar.
 * initListeners reads photoView, so it relies on initViews having run first.
 */
package com.pelrevan.module.common.ui.fragment;

import android.app.Activity;
import android.widget.ImageView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *Class description:图片页面
 */

public class PhotoFragment extends BaseFragment{
    private static Logger log=Logger.getInstance(PhotoFragment.class);

    private ImageView photoView;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    /**
     * 初始化控件
     */
    protected void initViews(){
        photoView=(ImageView) rootView.findViewById(R.id.photo_iv);
        // Tapping the image sends event 1, the same event onBackPressed() sends.
        photoView.setOnClickListener(new PhotoClickListener(this));
    }

    /**
     * 加载数据
     */
    protected void initListeners(){
        //Activity启动时传过来的参数
        if(hasArgs&&args.length>0){
            // With no arguments, or an empty array, the view gets no image. args[0] is handed to
            // ImageLoader as given, together with the app-wide display options.
            ImageLoader.getInstance().displayImage(args[0],photoView, AppConfig.displayImageOptions);
        }
    }

    /**
     * 显示页面
     */
    public void showFragment(){
        log.d("PhotoFragment#showFragment");
        hideTitleBar();
    }

    /**
     * 隐藏页面
     */
    public void hideFragment() {
        // The base class's hide handling runs first; then the title bar hidden by showFragment is
        // shown again.
        super.hideFragment();
        log.d("PhotoFragment#hideFragment");
        showTitleBar();
    }

    @Override
    public void onLeftButtonClick(){

    }

    @Override
    public void onCenterButtonClick(){
    }

    public void onRightButtonClick(){
    }

    public void onTitleRightClick(){}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log.d("PhotoFragment#onAttach");
        // The title becomes the simple class name, "PhotoFragment".
        title=getClass().getSimpleName();
    }

}
