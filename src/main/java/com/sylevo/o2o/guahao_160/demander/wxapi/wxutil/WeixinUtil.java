/*
 * Checks whether WeChat is installed and sends an image share through the IWXAPI handle the caller
 * passes in; the constructor's Context is not kept.
 */
package com.sylevo.o2o.guahao_160.demander.wxapi.wxutil;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Shares to WeChat through its API.
 */
public class WeixinUtil {

    private IWXAPI api;

    public WeixinUtil(Context context, IWXAPI api) {
        this.api = api;
    }

    /**
     * Asks PackageManager for the WeChat package: a NameNotFoundException means not installed, and
     * any other exception propagates.
     */
    public static boolean isWeixinInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the image file at imgUrl. flag is the scene: 0 a chat with a friend, 1 moments.
     */
    public void shareImage(int flag, String imgUrl) {
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = new WXImageObject();
        message.mediaObject.imagePath = imgUrl;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // flag goes into scene unchecked, so any int besides 0 or 1 reaches WeChat as given.
        req.scene = flag;
        api.sendReq(req);
    }
}
