/*
 * Video page inside the BaseFragment framework. initViews links a MediaController to the
 * VideoView. initListeners schedules a VideoStartRunnable one second later when the first argument
 * is a non-empty path. showFragment and hideFragment hide and restore the title bar and switch the
 * display mode. videoView is package-private so the runnable can reach it.
 */
package com.pelrevan.module.common.ui.fragment;

import android.app.Activity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

/**
 *Class description:视频页面
 */

public class VideoFragment extends BaseFragment{

	private static Logger log=Logger.getInstance(PhotoFragment.class);
	VideoView videoView;

	@Override
	public void onBackPressed() {
		popFragments(1);
	}

	/**
	 * 初始化控件
	 */
	protected void initViews(){
		videoView=(VideoView) rootView.findViewById(R.id.video_vv);
		// The controller is built on the host activity, not on the fragment.
		MediaController mediaController=new MediaController(activity);
		videoView.setMediaController(mediaController);
		mediaController.setMediaPlayer(videoView);
	}
	/**
	 * 加载数据
	 */
	protected void initListeners(){
		//Activity启动时传过来的参数
		if(hasArgs&&args.length>0){
			// Without a non-empty args[0], no playback is scheduled and the view stays idle; the
			// runnable reads args[0] again when it fires.
			if(!StringUtils.isEmpty(args[0])){
				handler.postDelayed(new VideoStartRunnable(this),1000);
			}
		}
	}

	/**
	 * 显示页面
	 */
	public void showFragment(){
		log.d("PhotoFragment#showFragment");
		hideTitleBar();
		// Display mode 0 here is undone by mode 1 in hideFragment().
		setDisplayMode(0);
	}

	/**
	 * 隐藏页面
	 */
	public void hideFragment() {
		super.hideFragment();
		log.d("PhotoFragment#hideFragment");
		setDisplayMode(1);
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

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		log.d("PhotoFragment#onAttach");
		// The title becomes the simple class name, "VideoFragment".
		title=getClass().getSimpleName();
	}

}
