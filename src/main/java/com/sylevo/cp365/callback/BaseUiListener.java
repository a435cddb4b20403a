package com.sylevo.cp365.callback;

import com.tencent.tauth.IUiListener;

/**
 * The app's listener for the results of a QQ share.
 */
public class BaseUiListener implements IUiListener {
}
