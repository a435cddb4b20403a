/*
 * A dialog that shows a bundled HTML page in a WebView, with the page chosen by the suggestion
 * type, and two buttons that report their clicks through an ICallBack. Touching outside does not
 * close it. The buttons only call back, so any dismissal is left to the caller.
 */
package com.sylevo.cp365.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylevo.cp365.R;
import com.sylevo.cp365.callback.ICallBack;

/**
 * 护士提建议意见对话框
 */
public class NurseSuggestDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 取消
     */
    @Bind(R.id.reviewfail_cancel_btn)
    Button btnreviewcancel;

    @Bind(R.id.completeinfo_reviewfail_btn)
    Button btnreviewfail;

    @Bind(R.id.nurse_suggest_webview)
    WebView mWebView;

    String suggestType = "";

    Handler handler = new Handler();

    ICallBack callBack;

    public NurseSuggestDialog(final Context context, String _suggestType, ICallBack callback) {
        super(context);
        setCanceledOnTouchOutside(false);
        inflateLayout(R.layout.nurse_suggest_dialog);
        setContentView(getLayoutView());
        ButterKnife.bind(this);
        callBack = callback;
        suggestType = _suggestType;

        btnreviewcancel.setOnClickListener(this);
        btnreviewfail.setOnClickListener(this);

        WebSettings settings = mWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // JavaScript is enabled, and a ScriptObject is exposed to the page under the name client.
        mWebView.addJavascriptInterface(new ScriptObject(), "client");
        // Types 001, 002 and 003 share one page. Any other type maps to a page named after it; for
        // example, type 004 loads nurse_suggest_004.html.
        if (suggestType.equals("001") || suggestType.equals("002") || suggestType.equals("003")) {
            mWebView.loadUrl("file:///android_asset/nurse_suggest.html");
        } else {
            mWebView.loadUrl("file:///android_asset/nurse_suggest_" + suggestType + ".html");
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Cancel passes 10 to the callback and the other button passes 9.
        if (v.equals(btnreviewcancel)) {
            callBack.onCallBack(10);
        } else if (v.equals(btnreviewfail)) {
            callBack.onCallBack(9);
        }
    }

    protected class ScriptObject {

    }
}
