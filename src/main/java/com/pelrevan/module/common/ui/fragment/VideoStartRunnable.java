/*
 * Delayed task that clears the VideoView's background, loads args[0] through setVideoPath and
 * starts playback.
 */
package com.pelrevan.module.common.ui.fragment;

class VideoStartRunnable implements Runnable{
    final VideoFragment fragment;
    VideoStartRunnable(VideoFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        fragment.videoView.setBackgroundResource(0);
        fragment.videoView.setVideoPath(fragment.args[0]);
        fragment.videoView.start();
    }
}
