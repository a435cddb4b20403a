package com.sylevo.cp365.callback;

/**
 * Tells a dialog's caller which button was tapped.
 */
public interface ICallBack {
    void onCallBack(int code);
}
