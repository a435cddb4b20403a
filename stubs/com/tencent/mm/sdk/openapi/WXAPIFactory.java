// Stand-in for the WeChat SDK, which no registry serves. Its IWXAPI hands each request to the
// WeChat app as an Intent for package com.tencent.mm, carrying the scene and the image path.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                context.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm")
                        .putExtra("scene", req.scene)
                        .putExtra("imagePath", req.message.mediaObject.imagePath)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        };
    }
}
