/*
 * Plays one video full screen. createIntent stores the source under the "file" extra. onCreate
 * builds a title-less, full-screen window with the video layout. initPlayer reads the extra back,
 * links a MediaController to the VideoView, and posts a VideoStartTask to the app's main handler
 * so playback starts 500 ms later.
 */
package com.pelrevan.module.common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

public class VideoActivity extends Activity{
	private static Logger log=Logger.getInstance(VideoActivity.class);


	/**
	 * The source may be a local path or an http(s) address, because VideoStartTask picks the
	 * matching VideoView call for each.
	 */
	public static Intent createIntent(Context context, String file){
		log.d("VideoActivity#createIntent args=%s",String.valueOf(file));
		Intent intent=new Intent(context,VideoActivity.class);
		intent.putExtra("file",file);
		return intent;
	}

	/**
	 * 初始化视频播放控件
	 */
	private void initPlayer(){
		Intent intent=getIntent();
		String file=intent.getStringExtra("file");
		// A null or empty extra means nothing is wired or started, and the screen stays on the
		// bare layout.
		if(!StringUtils.isEmpty(file)){
			VideoView videoView=(VideoView) findViewById(R.id.video_vv);
			MediaController mediaController=new MediaController(this);
			// The two are linked both ways: the view shows the controller, and the controller
			// drives play, pause and seek on the view.
			videoView.setMediaController(mediaController);
			mediaController.setMediaPlayer(videoView);
			App.getMainHandler().postDelayed(new VideoStartTask(this,videoView,file),500);
		}
	}

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		log.d("BaseActivity#onCreate");
		// Both window calls must come before setContentView, since requesting a window feature
		// after the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fragment_common_video);
		initPlayer();
	}
}
