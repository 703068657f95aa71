/*
 * Shows a web page full screen. createIntent stores the address under the "game" extra, and
 * onCreate sets up a title-less, full-screen window with the web layout. initWeb then reads the
 * extra back, may lock landscape, configures the WebView and loads the address. The webView field
 * is assigned only when a page is loaded, so onDestroy checks it before destroying it.
 */
package com.pelrevan.module.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelrevan.R;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

public class WebActivity extends Activity{
	private static Logger log=Logger.getInstance(WebActivity.class);

	private WebView webView;

	/**
	 * The address needs a screen query parameter, because initWeb loads nothing for an address
	 * without "?screen=".
	 */
	public static Intent createIntent(Context context, String url){
		log.d("WebActivity#createIntent args=%s",String.valueOf(url));
		Intent intent=new Intent(context,WebActivity.class);
		intent.putExtra("game",url);
		return intent;
	}

	/**
	 * 初始化WebView + 游戏是否为横屏
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWeb(){
		Intent intent=getIntent();
		String game=intent.getStringExtra("game");
		// This test gates everything below: a null, empty or flagless address leaves webView null
		// and the page blank. The flag must be the first parameter, so "...?a=1&screen=1" fails.
		if(!StringUtils.isEmpty(game)&&game.contains("?screen=")){
			// Takes the screen flag's value; other parameters may follow it.
			// Example: "...?screen=1&v=2" gives "1".
			//更新横屏设置
			String screen=Uri.parse(game).getQueryParameter("screen");
			// Only 1 forces landscape; any other value keeps the default orientation.
			if("1".equals(screen)){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			webView=(WebView) findViewById(R.id.web_wv);
			WebSettings webSettings=webView.getSettings();
			// JavaScript is on and zoom is off, UTF-8 is the fallback text encoding, and
			// LOAD_NO_CACHE makes each load skip the cache.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// The listener consumes every long press, so the page gets no default long-press
			// behaviour.
			webView.setOnLongClickListener(new WebActivityLongClickListener(this));
			webView.loadUrl(game);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.d("WebActivity#onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fragment_common_web);
		initWeb();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(webView!=null){
			// Releases the WebView; this is skipped when initWeb never assigned it.
			webView.destroy();
		}
	}
}
