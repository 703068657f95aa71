/*
 * Runnable that starts playback on a given VideoView when posted, loading the source as a URI or a
 * file path depending on its prefix.
 */
package com.pelrevan.module.common.ui.activity;

import android.net.Uri;
import android.widget.VideoView;

class VideoStartTask implements Runnable{
	final VideoActivity activity;
	final VideoView videoView;
	final String url;
	VideoStartTask(VideoActivity activity,VideoView videoView,String url){
		this.activity=activity;
		this.videoView=videoView;
		this.url=url;
	}
	public void run() {
		videoView.setBackgroundResource(0);
		// Any string starting with "http", "https" included, is parsed as a URI; anything else
		// goes in as a file path.
		if(url.startsWith("http")){
			videoView.setVideoURI(Uri.parse(url));
		}else{
			videoView.setVideoPath(url);
		}
		videoView.start();
	}
}
