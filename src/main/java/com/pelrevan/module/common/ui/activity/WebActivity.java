package com.pelrevan.module.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
	 * The string is stored under "game", the key initWeb reads back.
	 */
	public static Intent createIntent(Context context, String args){
		log.d("WebActivity#createIntent args=%s",String.valueOf(args));
		Intent intent=new Intent(context,WebActivity.class);
		intent.putExtra("game",args);
		return intent;
	}

	/**
	 * 初始化WebView + 游戏是否为横屏
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWeb(){
		Intent intent=getIntent();
		String game=intent.getStringExtra("game");
		// Only URLs containing "?screen=" are set up and loaded; anything else leaves a blank page
		// and webView stays null.
		if(!StringUtils.isEmpty(game)&&game.contains("?screen=")){
			// Takes the text after the last '=', so the screen flag has to be the final parameter.
			// Example: "...?screen=1" gives "1".
			int index=game.lastIndexOf("=");
			//更新横屏设置
			int screen=Integer.parseInt(game.substring(index+1));
			// Only 1 forces landscape; any other number keeps the default orientation.
			if(screen==1){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			webView=(WebView) findViewById(R.id.web_wv);
			WebSettings webSettings=webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.setOnLongClickListener(new WebActivityLongClickListener(this));
			webView.loadUrl(game);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.d("WebActivity#onCreate",new Object[0]);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fragment_common_web);
		initWeb();
	}

	/**
	 * webView is only assigned when initWeb accepted the URL, hence the null check.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(webView!=null){
			webView.destroy();
		}
	}
}
