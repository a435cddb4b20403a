// Stand-in for the Weibo SDK, which no registry serves; only its type is used here.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
}
