// Stand-in for the QQ SDK, which no registry serves: the listener type a share is handed.
package com.tencent.tauth;

public interface IUiListener {
}
