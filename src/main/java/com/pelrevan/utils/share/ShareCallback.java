package com.pelrevan.utils.share;

/**
 * @ClassName: ShareCallback
 * @Description: 分享回调接口
 */
public interface ShareCallback {
    /**
     * 回调方法
     * @param share_result true-成功 false-失败
     * @param msg 消息
     */
    public void onResult(boolean share_result, String msg);
}
