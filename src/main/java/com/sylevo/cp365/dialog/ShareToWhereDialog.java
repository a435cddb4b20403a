/*
 * A share sheet that sends a caller-supplied image path to WeChat friends, WeChat moments, QQ or
 * QQ zone. Each channel entry dismisses the dialog after handing off the share. The cancel button
 * asks respCallBack whether to close. Both QQ targets use the shareUrl field, which callers may
 * set after construction and which getShareUrl completes with the file host.
 */
package com.sylevo.cp365.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.sylevo.cp365.R;
import com.sylevo.cp365.callback.BaseUiListener;
import com.sylevo.cp365.callback.IRespCallBack;
import com.sylevo.cp365.ui.activity.MGRegistrationOrderGreenActivity;
import com.sylevo.cp365.util.CaiboSetting;
import com.sylevo.cp365.util.StringUtil;
import com.sylevo.o2o.guahao_160.demander.wxapi.wxutil.WeixinUtil;

public class ShareToWhereDialog extends BaseDialog implements View.OnClickListener {

	String shareText = "";

	String imagePath = "";

	public String shareUrl = "";

	private IRespCallBack respCallBack;

	Context context;

	Activity activity;

	Tencent tencent;

	BaseUiListener uiListener;

	TextView tipText;

	private Button cancelButton;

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
	 * QQ空间
	 */
	LinearLayout qzoneLayout;

	private IWXAPI wxApi;

	WeixinUtil weixinUtil;


	public ShareToWhereDialog(Context context, Activity activity, IRespCallBack respCallBack,
							  String imagePath, BaseUiListener uiListener, Tencent tencent) {
		super(context, (byte) 0);
		inflateLayout(R.layout.control_sharetowhere_dialog);
		setContentView(this.getLayoutView());
		this.respCallBack = respCallBack;
		this.context = context;
		this.activity = activity;
		this.imagePath = imagePath;
		this.tencent = tencent;
		this.uiListener = uiListener;

		// Each construction stores false under the iscreatesharedialog setting.
		CaiboSetting.putBoolean(this.context, "iscreatesharedialog", false);

		tipText = (TextView) findViewById(R.id.dialog_tip);
		// The tip text is hidden only when the dialog is opened from
		// MGRegistrationOrderGreenActivity.
		if(this.activity instanceof MGRegistrationOrderGreenActivity)
			tipText.setVisibility(View.GONE);
		else
			tipText.setVisibility(View.VISIBLE);

		cancelButton = (Button) findViewById(R.id.control_alarmdialog_cancle);
		cancelButton.setOnClickListener(this);

		wxFriendLayout = (LinearLayout) findViewById(R.id.wxfriend_share_tv);
		wxFriendLayout.setOnClickListener(this);
		wxMomentsLayout = (LinearLayout) findViewById(R.id.wxpeny_share_tv);
		wxMomentsLayout.setOnClickListener(this);
		qqLayout = (LinearLayout) findViewById(R.id.qq_share_tv);
		qqLayout.setOnClickListener(this);
		qzoneLayout = (LinearLayout) findViewById(R.id.qz_share_tv);
		qzoneLayout.setOnClickListener(this);

		this.wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID");
		this.weixinUtil = new WeixinUtil(this.context, wxApi);
	}

	/**
	 * If the app is not installed, only a toast appears, and the calling branch still dismisses.
	 */
	private void shareToWeixin(int flag, String imgUrl) {
		if(WeixinUtil.isWeixinInstalled(context)) {
			weixinUtil.shareImage(flag, imgUrl);
		} else {
			Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A relative shareUrl is prefixed once with the file host and written back. Values that
	 * already start with http, and values StringUtil treats as null or empty, are returned
	 * unchanged.
	 */
	private String getShareUrl() {
		if(!StringUtil.isNullOrEmpty(shareUrl) && !shareUrl.startsWith("http")) {
			shareUrl = "http://file.share-host.example/" + shareUrl;
		}
		return shareUrl;
	}

	@Override
	public void onClick(View v) {
		if(v.equals(cancelButton)) {
			// The dialog closes only when respCallBack returns true for -1, so the caller can keep
			// it open.
			if(respCallBack.onResponse(-1))
				dismiss();
		}else if(v.equals(wxFriendLayout)) {
			shareToWeixin(0, imagePath);
			dismiss();
		}else if(v.equals(wxMomentsLayout)) {
			shareToWeixin(1, imagePath);
			dismiss();
		}else if(v.equals(qqLayout)) {
			// QQ gets the image as a local file under imageLocalUrl.
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", context.getString(R.string.app_name));
			params.putString("targetUrl", getShareUrl());
			params.putString("imageLocalUrl", imagePath);
			params.putString("appName", context.getString(R.string.app_name));
			this.tencent.shareToQQ(this.activity, params, uiListener);

			dismiss();
		}else if(v.equals(qzoneLayout)) {
			// The QQ zone entry uses the same request type and shareToQQ call, but passes the
			// image under imageUrl and uses a fixed appName literal instead of the app_name
			// resource.
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", context.getString(R.string.app_name));
			params.putString("targetUrl", getShareUrl());
			params.putString("imageUrl", imagePath);
			params.putString("appName", "健康助手YOUR_QQ_APP_ID");

			this.tencent.shareToQQ(this.activity, params, this.uiListener);
			dismiss();
		}
	}

	@Override
	public void show() {
		super.show();
	}

}
