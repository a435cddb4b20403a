/*
 * Drives each dialog under Robolectric as a host screen would and prints what happened instead of
 * asserting it. run() walks the dialogs in order, using the got field to collect what listeners
 * and callbacks report and resetting it between cases. Shares show up as Activities started from
 * the activity, which sent() pops one at a time, so each share is read before the next tap. The
 * WeChat package is registered before the share dialogs, because without it a WeChat tap starts
 * nothing, and an account is signed in before the step dialog opens.
 */
package com.sylevo.cp365.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.callback.BaseUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the host's part: opens each dialog in an Activity, taps its buttons and prints the results.
 * Run it with: mvn -q test -Dtest=DialogsExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsExample {

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    String got = "";

    /**
     * Idling the main looper before and after the click lets work posted by show() and by the
     * click handler finish before the result is read.
     */
    void tap(Dialog dialog, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent sent() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void run() {
        // A titled two-button dialog, in which the right button runs the primary listener and
        // closes the dialog.
        CustomDialog custom = new CustomDialog(activity, false, true, "提示").addContent(new TextView(activity))
                .setPrimaryButton("确定", v -> got = "primary ran");
        custom.show();
        tap(custom, R.id.customdialog_btn_right);
        System.out.println("CustomDialog titled, tap right: " + got + ", showing " + custom.isShowing());
        got = "";
        custom = new CustomDialog(activity, true, false, null).setPrimaryButton("知道了", v -> got = "primary ran");
        custom.show();
        // Reads whether the button-pair row is visible when the one-button layout is asked for.
        boolean pair = custom.findViewById(R.id.customdialog_pfl_bottom).getVisibility() == View.VISIBLE;
        tap(custom, R.id.customdialog_btn_full);
        System.out.println("CustomDialog one button: pair shown " + pair + ", tap full: " + got);

        // The callback appends each code, so got ends up holding the codes in tap order, cancel
        // first and then review-fail.
        NurseSuggestDialog nurse = new NurseSuggestDialog(activity, "002", code -> got += " " + code);
        nurse.show();
        System.out.println("NurseSuggestDialog loaded " + shadowOf(nurse.mWebView).getLastLoadedUrl());
        got = "";
        tap(nurse, R.id.reviewfail_cancel_btn);
        tap(nurse, R.id.completeinfo_reviewfail_btn);
        System.out.println("NurseSuggestDialog callback got" + got);

        // Registering com.tencent.mm lets the WeChat check pass, so the friend tap below starts an
        // Intent.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        ShareToWhereDialog share = new ShareToWhereDialog(activity, activity, code -> true, "/sdcard/a.png",
                new BaseUiListener(), new Tencent());
        share.show();
        tap(share, R.id.wxfriend_share_tv);
        Intent intent = sent();
        System.out.println("ShareToWhereDialog WeChat friend: scene " + intent.getIntExtra("scene", -1) + ", "
                + intent.getStringExtra("imagePath"));
        share = new ShareToWhereDialog(activity, activity, code -> true, "/sdcard/a.png", new BaseUiListener(),
                new Tencent());
        // A relative shareUrl gets the share host prefix before the QQ share goes out.
        share.shareUrl = "img/1.png";
        share.show();
        tap(share, R.id.qq_share_tv);
        System.out.println("ShareToWhereDialog QQ: " + sent().getExtras());

        Account account = new Account();
        account.userId = "42";
        account.userMobile = "13800000000";
        CaiboApp.getInstance().setCurrentAccount(account, "s1");
        ShareStepInfoToWhereDialog steps = new ShareStepInfoToWhereDialog(activity, activity, new BaseUiListener(),
                new Tencent(), "3.20", "", "15", null, code -> true);
        steps.show();
        System.out.println("ShareStepInfoToWhereDialog shows " + steps.kmText.getText() + ", " + steps.caloriesText.getText() + ", "
                + steps.gramsText.getText());
        tap(steps, R.id.wxpeny_share_tv);
        // The step card is captured only after a 1000 ms delay, so the looper is moved on that far
        // before the Intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        intent = sent();
        System.out.println("ShareStepInfoToWhereDialog moments: scene " + intent.getIntExtra("scene", -1) + ", captured image "
                + new File(intent.getStringExtra("imagePath")).length() + " bytes");
    }
}
