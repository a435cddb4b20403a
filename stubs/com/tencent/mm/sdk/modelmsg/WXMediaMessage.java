// Stand-in for the WeChat SDK, which no registry serves: a message holding an image.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public WXImageObject mediaObject;
}
