/*
 * Plays an audio file at a path by building a fresh MediaPlayer on each `play` call. `play` checks
 * that the path is non-empty and exists, then releases any earlier player, creates a new one with
 * three handler objects, and prepares it synchronously. The handlers start playback and forward
 * prepared, completion and error events to the stored PlayerListener. The current player, source
 * and listener are instance state shared by the handlers and the control methods. `stop` and
 * `pause` treat a null player as nothing to do.
 */
package com.pelrevan.utils.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.media.PlayerListener.ErrorCode;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;

/**
 * @ClassName: AudioPlayer
 * @Description: 播放录音类
 */
public class AudioPlayer {

    /**
     * Taken from App at construction and used only to look up localized error strings.
     */
    Context context;
    /**Media player**/
    MediaPlayer player;

    /**log**/
    private static Logger logger = Logger.getInstance(AudioPlayer.class);

    /**文件存放源**/
    private String source;

    /** 播放录音监听 **/
    PlayerListener listener;

    /**
     * @ClassName: AudioPlayer.ErrorHandler
     * @Description: 错误监听
     */
    private class ErrorHandler implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(final MediaPlayer player, int what, int extra) {
            notifyError(ErrorCode.PLAY_FAILED,
                        context.getString(R.string.play_failed));

            // Returning false from onError makes MediaPlayer also invoke the completion listener,
            // so a listener may receive onError followed by onCompletion.
            return false;
        }
    }

    /**
     * @ClassName: AudioPlayer.PreparedHandler
     * @Description: 开始播放监听
     */
    private class PreparedHandler implements MediaPlayer.OnPreparedListener {
        public void onPrepared(final MediaPlayer player) {
            // Starts the field rather than the callback argument; both refer to the same object
            // created in initPlayer.
            AudioPlayer.this.player.start();
            if (listener != null) {
                listener.onPrepared();
            }
        }
    }

    /**
     * @ClassName: AudioPlayer.CompletionHandler
     * @Description: 播放结束监听
     */
    private class CompletionHandler implements MediaPlayer.OnCompletionListener {
        public void onCompletion(final MediaPlayer player) {
            if (listener != null) {
                listener.onCompletion();
            }
        }
    }

    private void notifyError(ErrorCode error, String message) {
        if (listener != null) {
            listener.onError(error, message);
        }
    }

    private void initPlayer() {
        player = new MediaPlayer();
        // The stream type is set before setDataSource, while the player is still idle.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new PreparedHandler());
        player.setOnErrorListener(new ErrorHandler());
        player.setOnCompletionListener(new CompletionHandler());
    }

    private void prepareAndPlay() {
        try {
            player.setDataSource(source);
            // prepare() is synchronous and blocks the calling thread until the source is ready or
            // throws.
            player.prepare();
        } catch (Exception e) {
            // On failure the player is released and nulled, so isPlaying, stop and pause then
            // treat the instance as idle.
            player.release();
            player = null;
            e.printStackTrace();
            logger.e("AudioPlayer#load Exception=%s",
                    e.getMessage());

            notifyError(ErrorCode.PLAY_FAILED,
                    context.getString(R.string.play_failed));
        }
    }

    /**
     * 构造函数
     */
    public AudioPlayer() {
        context = App.getAppContext();
    }

    /**
     * 播放录音
     * @param source   文件存放源
     * @param listener 监听
     */
    public void play(String source, PlayerListener listener) {
        // Source and listener are stored before validation, so the validation errors from this
        // call reach the new listener.
        this.source = source;
        this.listener = listener;

        // An empty path and a missing file both report FILE_NOT_EXIST, and in both cases any
        // earlier playback keeps running.
        if (StringUtils.isEmpty(source)) {
            notifyError(ErrorCode.FILE_NOT_EXIST, context.getString(R.string.file_not_exist));

            return;
        }

        File file = new File(source);

        if (!file.exists()) {
            notifyError(ErrorCode.FILE_NOT_EXIST, context.getString(R.string.file_not_exist));

            return;
        }

        // 停止之前播放
        stop();

        // 初始化player
        initPlayer();

        // 设置资源并开始播放录音
        prepareAndPlay();
    }

    /**
     * 判断是否正在播放
     * @return true-正在播放 false-停止播放
     */
    public boolean isPlaying() {
        // With no player, the result is false rather than a NullPointerException.
        return player != null ? player.isPlaying() : false;
    }


    /**
     * 停止播放
     */
    public void stop() {
        if (player == null) {
            return;
        }

        // A playing player is stopped; a paused or finished one is released and cleared too.
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
    }


    /**
     * 暂停播放
     */
    public void pause() {
        if (player == null) {
            return;
        }

        // No resume method exists; a later play call builds a new player and starts from the
        // beginning.
        if (player.isPlaying()) {
            player.pause();
        }
    }
}
