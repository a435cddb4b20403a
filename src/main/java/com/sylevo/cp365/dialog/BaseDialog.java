package com.sylevo.cp365.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sylevo.cp365.R;

/**
 * Base of the app's dialogs: no title bar, and a layout that is inflated once and kept.
 */
public class BaseDialog extends Dialog {

    private View layoutView;

    public BaseDialog(Context context) {
        super(context, R.style.noTitleDialog);
    }

    /**
     * Nothing in these files gives the byte a meaning; this opens the same dialog as BaseDialog(Context).
     */
    public BaseDialog(Context context, byte style) {
        this(context);
    }

    protected void inflateLayout(int layoutId) {
        layoutView = getLayoutInflater().inflate(layoutId, null);
    }

    protected View getLayoutView() {
        return layoutView;
    }
}
