/*
 * A share sheet for a step summary that turns the on-screen step card into an image before sending
 * it. The constructor fills the kilometre, calorie and gram fields and wires the four channel
 * entries to onClick. A click hides the channel row and shows a bottom strip with a QR code
 * fetched for the current account. After one second it draws the card into a PNG in the cache
 * directory, restores the row, and passes the clicked view to shareTo. shareTo reads imagePath
 * and, for QQ, the shareUrl field, then dismisses.
 */
package com.sylevo.cp365.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.callback.BaseUiListener;
import com.sylevo.cp365.callback.IRespCallBack;
import com.sylevo.cp365.util.GlideUtil;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.o2o.guahao_160.demander.wxapi.wxutil.WeixinUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareStepInfoToWhereDialog extends BaseDialog implements View.OnClickListener {
    String shareText = "";

    /**
     * Empty until a capture succeeds; after that it holds the path of the cached card image.
     */
    String imagePath = "";

    /**
     * Public so callers can set it before a QQ share; getShareUrl may rewrite it in place.
     */
    public String shareUrl = "";

    public Handler handler = new Handler() {
    };

    IRespCallBack respCallBack;

    Context context;

    Activity activity;

    Tencent tencent;

    BaseUiListener uiListener;

    IWeiboShareAPI weiboShareApi;

    String kilometers;

    String calories;

    String grams;

    LinearLayout shareWayLayout;

    LinearLayout bottomShotLayout;

    TextView shareGuideText;

    LinearLayout shareGuideLayout;

    LinearLayout dismissLayout;

    ImageView qrCodeImage;

    RelativeLayout shareStepLayout;

    TextView kmText;

    TextView caloriesText;

    TextView gramsText;

    /**
     * 微信好友
     */
    LinearLayout wxFriendLayout;

    /**
     * 微信朋友圈
     */
    LinearLayout wxMomentsLayout;

    /**
     * QQ
     */
    LinearLayout qqLayout;

    /**
     * 微博
     */
    LinearLayout weiboLayout;

    private IWXAPI wxApi;

    WeixinUtil weixinUtil;


    public ShareStepInfoToWhereDialog(Context context, Activity activity, BaseUiListener uiListener, Tencent tencent, String kilometers, String calories,
                                      String grams, IWeiboShareAPI weiboShareAPI, IRespCallBack respCallBack) {
        super(context, (byte) 0);
        inflateLayout(R.layout.control_sharestepinfotowhere_dialog);
        setContentView(getLayoutView());

        this.context = context;
        this.activity = activity;
        this.respCallBack = respCallBack;
        this.weiboShareApi = weiboShareAPI;
        this.tencent = tencent;
        this.uiListener = uiListener;
        this.kilometers = kilometers;
        this.calories = calories;
        this.grams = grams;

        shareWayLayout = (LinearLayout) findViewById(R.id.share_way_ll);
        bottomShotLayout = (LinearLayout) findViewById(R.id.share_bottom_shot_ll);
        shareGuideText = (TextView) findViewById(R.id.share_fenxiangdao_tv);
        shareGuideLayout = (LinearLayout) findViewById(R.id.share_fenxiangdao_ll);
        dismissLayout = (LinearLayout) findViewById(R.id.dismiss_ll);
        qrCodeImage = (ImageView) findViewById(R.id.qrcode_img);

        shareStepLayout = (RelativeLayout) findViewById(R.id.share_step_rl);

        kmText = (TextView) findViewById(R.id.pedometer_km_tv);
        caloriesText = (TextView) findViewById(R.id.pedometer_calories_tv);
        gramsText = (TextView) findViewById(R.id.pedometer_g_tv);

        wxFriendLayout = (LinearLayout) findViewById(R.id.wxfriend_share_tv);
        wxFriendLayout.setOnClickListener(this);
        wxMomentsLayout = (LinearLayout) findViewById(R.id.wxpeny_share_tv);
        wxMomentsLayout.setOnClickListener(this);
        qqLayout = (LinearLayout) findViewById(R.id.qq_share_tv);
        qqLayout.setOnClickListener(this);
        weiboLayout = (LinearLayout) findViewById(R.id.wb_share_tv);
        weiboLayout.setOnClickListener(this);

        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Kilometres that are empty or exactly "0.00" display as "0". Other strings, such as "0.0"
        // or "3.25", display unchanged. Calories and grams fall back to "0" only when empty.
        kmText.setText(!TextUtils.isEmpty(kilometers) && !kilometers.equals("0.00") ? kilometers : "0");
        caloriesText.setText(TextUtils.isEmpty(calories) ? "0" : calories);
        gramsText.setText(TextUtils.isEmpty(grams) ? "0" : grams);

        // WeixinUtil wraps this API object and performs the image sends in shareToWeixin.
        wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
        weixinUtil = new WeixinUtil(this.context, wxApi);
    }

    /**
     * The friend entry passes flag 0 and the moments entry passes 1. If the app is not installed,
     * only a toast is shown, and the caller still dismisses.
     */
    final void shareToWeixin(int flag, String imgUrl) {
        if (WeixinUtil.isWeixinInstalled(context)) {
            weixinUtil.shareImage(flag, imgUrl);
        } else {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    // Sends the captured step image to the channel of the clicked view
    private void shareTo(View v) {
        if (v.equals(wxFriendLayout)) {
            shareToWeixin(0, imagePath);
            dismiss();
        } else if (v.equals(wxMomentsLayout)) {
            shareToWeixin(1, imagePath);
            dismiss();
        } else if (v.equals(qqLayout)) {
            // While getShareUrl is empty, the QQ entry does nothing, not even dismissing.
            // Otherwise the image path goes as a local file alongside the target URL.
            if (!getShareUrl().equals("")) {
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", context.getString(R.string.app_name));
                params.putString("targetUrl", getShareUrl());
                params.putString("imageLocalUrl", imagePath);
                params.putString("appName", context.getString(R.string.app_name));
                tencent.shareToQQ(activity, params, uiListener);
                dismiss();
            }
        } else if (v.equals(weiboLayout)) {
            // This entry shares nothing itself: it reports 1111 to respCallBack and dismisses.
            respCallBack.onResponse(1111);
            dismiss();
        }
    }

    /**
     * Prefixes a non-empty URL that does not start with http with the fixed file host and stores
     * the result back, so a second call returns it unchanged. For example, "a/b.png" becomes the
     * host URL ending in /a/b.png. Values for which StringUtil.isNullOrEmpty holds are returned as
     * they are.
     */
    final String getShareUrl() {
        if (!StringUtil.isNullOrEmpty(shareUrl) && !shareUrl.startsWith("http")) {
            shareUrl = "http://file.share-host.example/" + shareUrl;
        }
        return shareUrl;
    }

    @Override
    public void onClick(final View v) {
		// The channel row and guide are hidden and the QR strip is shown, so the card is captured
		// in its sharing form. INVISIBLE keeps the space of the hidden parts.
		shareWayLayout.setVisibility(View.INVISIBLE);
        shareGuideLayout.setVisibility(View.INVISIBLE);
        bottomShotLayout.setVisibility(View.VISIBLE);


        // 动态获取二维码
        Account account = CaiboApp.getInstance().getCurrentAccount();
        // Density scales the QR image's intrinsic pixel size: a 100 by 100 drawable on a density
        // 2.0 screen gets 200 by 200 layout params.
        final float density = context.getResources().getDisplayMetrics().density;
        // The QR request carries the current account's id and mobile number plus the session id,
        // with type fixed at 2.
        String urlParameter = "?userid=" + account.userId + "&sid=" + CaiboApp.getInstance().getSessionId() + "&mobile=" + account.userMobile
                + "&type=" + 2;
        String qrCodeUrl = "https://app.health-service.example/qRCodeImage" + urlParameter;
        GlideUtil.loadImage(context, qrCodeUrl, qrCodeImage, -1, new GlideUtil.LoadCallback<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable drawable) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qrCodeImage.getLayoutParams();
                if (drawable != null) {
                    layoutParams.width = (int) (drawable.getIntrinsicWidth() * density);
                    layoutParams.height = (int) (drawable.getIntrinsicHeight() * density);
                    qrCodeImage.setLayoutParams(layoutParams);

                }
            }

            @Override
            public void onLoadFailed(GlideDrawable drawable) {
            }

            @Override
            public void onLoadStarted(GlideDrawable glideDrawable) {

            }
        });
        qrCodeImage.invalidate();

        // The capture runs 1000 ms later on the main thread and does not wait for the QR load
        // callback, so the image holds whatever the strip shows at that moment.
        shareStepLayout.postDelayed(new Runnable() {

            public void run() {
                // The step card, QR strip showing, becomes the image that shareTo sends.
                Bitmap bitmap = Bitmap.createBitmap(shareStepLayout.getWidth(), shareStepLayout.getHeight(), Bitmap.Config.ARGB_8888);
                shareStepLayout.draw(new Canvas(bitmap));
                // Because the file name is fixed, each capture replaces the previous file.
                File file = new File(context.getCacheDir(), "share_step.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    imagePath = file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Restores the channel row and guide and removes the QR strip from the layout
                // before the share runs.
                shareGuideText.setVisibility(View.VISIBLE);
                shareGuideLayout.setVisibility(View.VISIBLE);
                bottomShotLayout.setVisibility(View.GONE);
                shareWayLayout.setVisibility(View.VISIBLE);
                shareTo(v);
            }
        }, 1000);
    }

    @Override
    public void show() {
        super.show();
    }

}
