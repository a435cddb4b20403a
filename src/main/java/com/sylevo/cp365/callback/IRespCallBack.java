package com.sylevo.cp365.callback;

/**
 * Hands a dialog's action back to its caller; the answer tells the dialog whether to go on.
 */
public interface IRespCallBack {
    boolean onResponse(int code);
}
