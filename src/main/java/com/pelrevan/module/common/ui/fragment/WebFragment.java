/*
 * Web page inside the BaseFragment framework whose arguments are title, mode and content.
 * initViews configures the WebView and its long-press handling. initListeners loads either inline
 * HTML or an address, and showFragment styles the title bar from the first argument. Both the back
 * key and the left title button leave through popFragments(1).
 */
package com.pelrevan.module.common.ui.fragment;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;

/**
 *Class description:网页页面
 */

public class WebFragment extends BaseFragment {
    private static Logger log=Logger.getInstance(WebFragment.class);

    private WebView webView;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    /**
     * 初始化控件
     */
    protected void initViews(){
        log.d("WebFragment#initView");
        // JavaScript is on, zoom is off, UTF-8 is the fallback encoding, and the cache is bypassed
        // on each load.
        webView=(WebView) rootView.findViewById(R.id.web_wv);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnLongClickListener(new WebFragmentLongClickListener(this));
    }

    /**
     * 加载数据
     */
    protected void initListeners(){
        //Activity启动时传过来的参数(至少三个参数)
        if(hasArgs&&args.length>2){
            // At least three arguments are needed. For example, {"Help","url",address} loads that
            // address and {"Help","data","<p>hi</p>"} renders the HTML; any other mode string
            // loads nothing.
            if("data".equals(args[1])){
                // The charset is carried in the MIME type string.
                webView.loadData(args[2],"text/html; charset=UTF-8", null);
            }else if("url".equals(args[1])){
                webView.loadUrl(args[2]);
            }
        }
    }
    /**
     * 显示页面
     */
    public void showFragment(){
        log.d("WebFragment#showFragment");
        // Blue background and back icon are set first; the blue is replaced by pink only when the
        // title equals the phy_guider string.
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        // The title comes from args[0] whenever there is at least one argument; otherwise the
        // default web_page string is used.
        if(hasArgs&&args.length>0){
            setTitleText(args[0]);
            if(getString(R.string.phy_guider).equals(args[0])){
                setTitleBarBackground(R.color.pink_bg);
            }
        }else{
            setTitleText(R.string.web_page);
        }
        // Passing 0 clears the right icon, the right text and the centre icon.
        setRightIcon(0);
        setRightText(0);
        setCenterIcon(0);
    }

    /**
     * 隐藏页面
     */
    public void hideFragment() {
        super.hideFragment();
        log.d("WebFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick(){
        popFragments(1);
    }

    @Override
    public void onCenterButtonClick(){
    }

    public void onRightButtonClick(){
    }

    public void onTitleRightClick(){ }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log.d("WebFragment#onAttach");
        title=getClass().getSimpleName();
    }
}
