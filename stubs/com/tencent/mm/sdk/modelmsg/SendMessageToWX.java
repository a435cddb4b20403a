// Stand-in for the WeChat SDK, which no registry serves: a request to send a message.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        public WXMediaMessage message;
        /** 0 a chat, 1 moments. */
        public int scene;
    }
}
