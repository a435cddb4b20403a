// Stand-in for the WeChat SDK, which no registry serves: an image file to share.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
    public String imagePath;
}
