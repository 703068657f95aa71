package com.pelrevan.utils.media;

/**
 * @ClassName: PlayerListener
 * @Description: 播放录音回调方法
 */
public interface PlayerListener {
    /**
     * 播放完成后回调方法
     */
    void onCompletion();

    /**
     * 播放错误回调方法
     * @param code      错误码
     * @param message   错误信息
     */
    void onError(ErrorCode code, String message);

    /**
     * 开始播放触发的回调方法
     */
    void onPrepared();

    /**
     * @ClassName: PlayerListener.ErrorCode
     * @Description: 播放录音错误码
     */
    enum ErrorCode {
        /** 文件不存在 */
        FILE_NOT_EXIST,

        /** 播放失败 */
        PLAY_FAILED;
    }
}
