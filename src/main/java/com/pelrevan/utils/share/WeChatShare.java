/*
 * Shares a webpage link to WeChat, either to the timeline or to a chat. `shareWebpage` creates the
 * API object and checks in turn that it exists, that WeChat is installed and that its API is
 * supported. Each failed check reports a localized message through the optional callback and
 * stops. It then registers the app and sends a webpage message with a JPEG thumbnail produced by
 * `compressThumb`. The callback is called only for these early failures, never after the request
 * is sent.
 */
package com.pelrevan.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * @ClassName: WeChatShare
 * @Description: 微信分享
 */
public class WeChatShare {

    /**
     * 分享网页
     * @param url 网址
     * @param is_timeline true-分享到朋友圈，false-发送给好友
     * @param thumbImg  微信显示的缩略图
     * @param title     标题
     * @param description 描述
     * @param callback  回调
     */
    public static void shareWebpage(String url, boolean is_timeline, Bitmap thumbImg, String title, String description, ShareCallback callback) {
        // The same id is used to create the API object and, later, to register the app.
        String wx_app_id = "YOUR_WX_APP_ID";
        IWXAPI wxApi = WXAPIFactory.createWXAPI(App.getAppContext(), wx_app_id);

        if (wxApi == null) {
            // The callback is optional; each failure path checks it for null before reporting.
            if (callback != null) {
                callback.onResult(false, App.getAppContext().getString(R.string.share_failed));
            }
            return;
        }

        // 检查是否安装
        boolean is_support_wx = wxApi.isWXAppInstalled();

        if (!is_support_wx) {
            if (callback != null) {
                callback.onResult(false, App.getAppContext().getString(R.string.wx_not_installed));
            }
            return;
        }

        // 检查api是否支持
        boolean is_support_api = wxApi.isWXAppSupportAPI();
        if (!is_support_api) {
            if (callback != null) {
                callback.onResult(false, App.getAppContext().getString(R.string.wx_low_api));
            }
            return;
        }

        // Registration happens only after all checks pass, and always before sendReq.
        wxApi.registerApp(wx_app_id);

        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // thumbImg must be non-null, because compressThumb calls compress on it directly.
        msg.thumbData = compressThumb(thumbImg);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction identifier.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true selects the timeline scene; false sends to a chat session.
        req.scene = is_timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }


    /**
     * 压缩缩略图
     * @param bm 压缩的bitmap
     * @return 压缩后的byte数组
     */
    private static byte[] compressThumb(Bitmap bm) {
        final BitmapFactory.Options options =new BitmapFactory.Options();
        // Each decode halves width and height, which leaves a quarter of the pixels, and RGB_565
        // uses 2 bytes per pixel.
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        // The first encoding uses full quality; all later shrinking comes from downsampling.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        bm.isRecycled();

        // quality never changes inside the loop, so each pass shrinks output only through the
        // half-size decode.
        int quality = 100;

        // 每次以一半尺寸重新解码，直到不超过32KB
        while (baos.toByteArray().length/1024 > 32) {
            ByteArrayInputStream input = new ByteArrayInputStream(baos.toByteArray());
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }
}
