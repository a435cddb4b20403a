/*
 * A dialog with an optional title, a content area that callers fill, and either one full-width
 * button or a pair of left and right buttons chosen at construction. Callers chain addContent,
 * setLeftButton and setPrimaryButton after creating it. Each click handler runs its stored
 * listener, if one is set, and then always dismisses the dialog.
 */
package com.sylevo.cp365.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylevo.cp365.R;

public class CustomDialog extends Dialog {

    @Bind(R.id.customdialog_btn_left)
    Button btn_left;
    @Bind(R.id.customdialog_btn_right)
    Button btn_right;
    @Bind(R.id.customdialog_btn_full)
    Button btn_full;
    @Bind(R.id.customdialog_rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.customdialog_tv_title)
    TextView tv_title;
    @Bind(R.id.customdialog_container)
    FrameLayout fl_container;
    @Bind(R.id.customdialog_pfl_bottom)
    PercentFrameLayout pfr_bottom;

    public View.OnClickListener rightListener;
    public View.OnClickListener leftListener;
    boolean singleButton;

    public CustomDialog(Context context, boolean singleButton, boolean hasTitle, String title) {
        super(context, R.style.noTitleDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_custom, null);
        setContentView(view);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout. The visibility calls below need these fields to be set.
        ButterKnife.bind(this);

        // When hasTitle is false, the title bar is removed from the layout and the title argument
        // is ignored.
        rl_title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        if (hasTitle) {
            tv_title.setText(title);
        }
        this.singleButton = singleButton;
        // Single mode keeps only the full-width button. Two-button mode hides that button and
        // keeps the bottom bar.
        if (singleButton) {
            pfr_bottom.setVisibility(View.GONE);
        } else {
            btn_full.setVisibility(View.GONE);
        }
    }

    public final CustomDialog addContent(View view) {
        fl_container.addView(view);
        return this;
    }

    public final CustomDialog setLeftButton(String title, View.OnClickListener listener) {
        btn_left.setText(title);
        leftListener = listener;
        return this;
    }

    /**
     * Writes the title to whichever primary button the constructor left visible. Both primary
     * buttons share rightListener, so one listener serves either mode.
     */
    public final CustomDialog setPrimaryButton(String title, View.OnClickListener listener) {
        if (singleButton) {
            btn_full.setText(title);
            rightListener = listener;
        } else {
            btn_right.setText(title);
            rightListener = listener;
        }
        return this;
    }
    @OnClick(R.id.customdialog_btn_full)
    void fullclick(View view) {
        if (rightListener != null) {
            rightListener.onClick(view);
        }
        dismiss();
    }

    @OnClick(R.id.customdialog_btn_left)
    void leftClick(View view) {
        if (leftListener != null) {
            leftListener.onClick(view);
        }
        dismiss();
    }

    @OnClick(R.id.customdialog_btn_right)
    void rightClick(View view) {
        if (rightListener != null) {
            rightListener.onClick(view);
        }
        dismiss();
    }


}
