/*
 * Checks the four dialogs under Robolectric with native graphics through what they leave behind:
 * view visibility and text, the codes passed to their callbacks, started Intents and toasts. The
 * helpers show a dialog and idle the main looper, tap a view by id, pop the next started Intent
 * and register the WeChat package. codes records every callback code in order, and answer is what
 * the share dialog's callback returns. JUnit builds a new instance per test, so each test starts
 * with a fresh Activity and an empty codes list.
 */
package com.sylevo.cp365.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.callback.BaseUiListener;
import com.sylevo.cp365.ui.activity.MGRegistrationOrderGreenActivity;
import com.sylevo.cp365.util.CaiboSetting;
import com.tencent.tauth.Tencent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsTest {

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<Integer> codes = new ArrayList<>();
    /**
     * Starts false, so the share dialog's callback refuses to let it close until a test sets it to
     * true.
     */
    boolean answer;

    <D extends Dialog> D show(D dialog) {
        dialog.show();
        idle();
        return dialog;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    void installWeixin() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weixin);
    }

    /**
     * host is the Activity the dialog is opened for, kept apart from the Context; an order-screen
     * host hides the tip.
     */
    ShareToWhereDialog share(Activity host) {
        return show(new ShareToWhereDialog(activity, host, code -> {
            codes.add(code);
            return answer;
        }, "/img/a.png", new BaseUiListener(), new Tencent()));
    }

    ShareStepInfoToWhereDialog steps(String km, String calories, String grams) {
        // List.add always returns true, so the step dialog's callback always answers true.
        return show(new ShareStepInfoToWhereDialog(activity, activity, new BaseUiListener(), new Tencent(),
                km, calories, grams, null, code -> codes.add(code)));
    }

    // CustomDialog
    @Test
    public void customDialogRunsPrimaryAndDismisses() {
        CustomDialog dialog = show(new CustomDialog(activity, false, true, "标题")
                .setPrimaryButton("确定", v -> codes.add(1)));
        assertEquals("标题", dialog.tv_title.getText().toString());
        tap(dialog, R.id.customdialog_btn_right);
        assertEquals(List.of(1), codes);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customDialogLeftSingleAndNoListener() {
        // With no title the title row is GONE, and the left button runs its listener and
        // dismisses.
        CustomDialog dialog = show(new CustomDialog(activity, false, false, null).setLeftButton("取消", v -> codes.add(2)));
        assertEquals(View.GONE, dialog.rl_title.getVisibility());
        tap(dialog, R.id.customdialog_btn_left);
        assertEquals(List.of(2), codes);
        assertFalse(dialog.isShowing());

        // A null primary listener still dismisses; the one-button flag hides the pair row and puts
        // the text on the full-width button.
        dialog = show(new CustomDialog(activity, true, true, "").setPrimaryButton("好", null));
        assertEquals(View.GONE, dialog.pfr_bottom.getVisibility());
        assertEquals("好", dialog.btn_full.getText().toString());
        tap(dialog, R.id.customdialog_btn_full);
        assertFalse(dialog.isShowing());
    }

    // NurseSuggestDialog
    @Test
    public void nurseSuggestLoadsPageAndReportsButtons() {
        // Type 003 loads the plain nurse_suggest page with JavaScript on; cancel reports 10, the
        // review-fail button 9, and neither closes the dialog.
        NurseSuggestDialog dialog = show(new NurseSuggestDialog(activity, "003", code -> codes.add(code)));
        assertEquals("file:///android_asset/nurse_suggest.html", shadowOf(dialog.mWebView).getLastLoadedUrl());
        assertTrue(dialog.mWebView.getSettings().getJavaScriptEnabled());
        tap(dialog, R.id.reviewfail_cancel_btn);
        tap(dialog, R.id.completeinfo_reviewfail_btn);
        assertEquals(List.of(10, 9), codes);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void nurseSuggestOtherTypeLoadsItsOwnPage() {
        // No show() is called: the page is already loaded when the constructor returns, and type
        // 005 picks its own asset file.
        NurseSuggestDialog dialog = new NurseSuggestDialog(activity, "005", code -> { });
        assertEquals("file:///android_asset/nurse_suggest_005.html", shadowOf(dialog.mWebView).getLastLoadedUrl());
    }

    // ShareToWhereDialog
    @Test
    public void shareToWeixinFriend() {
        // The flag is set true first so the test can see that opening the dialog resets it to
        // false.
        activity.getSharedPreferences(CaiboSetting.PREFS_NAME, 0).edit().putBoolean("iscreatesharedialog", true).commit();
        installWeixin();
        ShareToWhereDialog dialog = share(activity);
        assertFalse(activity.getSharedPreferences(CaiboSetting.PREFS_NAME, 0).getBoolean("iscreatesharedialog", true));
        tap(dialog, R.id.wxfriend_share_tv);
        Intent intent = started();
        // The friend target reaches WeChat with scene 0 and the image path given to the dialog,
        // and then the dialog closes.
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals(0, intent.getIntExtra("scene", -1));
        assertEquals("/img/a.png", intent.getStringExtra("imagePath"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareCancelWeixinTargetsAndTip() {
        ShareToWhereDialog dialog = share(activity);
        assertEquals(View.VISIBLE, dialog.tipText.getVisibility());
        // Cancel reports -1 on each tap; while answer is false the dialog stays open, and once it
        // is true the dialog closes.
        tap(dialog, R.id.control_alarmdialog_cancle);
        assertTrue(dialog.isShowing());
        answer = true;
        tap(dialog, R.id.control_alarmdialog_cancle);
        assertEquals(List.of(-1, -1), codes);
        assertFalse(dialog.isShowing());

        dialog = share(activity);
        // Without WeChat nothing starts and the not-installed toast appears, yet the dialog still
        // closes.
        tap(dialog, R.id.wxpeny_share_tv);
        assertNull(started());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        installWeixin();
        tap(share(activity), R.id.wxpeny_share_tv);
        assertEquals(1, started().getIntExtra("scene", -1));

        Activity order = Robolectric.buildActivity(MGRegistrationOrderGreenActivity.class).setup().get();
        assertEquals(View.GONE, share(order).tipText.getVisibility());
    }

    @Test
    public void shareToQqAndQzone() {
        ShareToWhereDialog dialog = share(activity);
        tap(dialog, R.id.qq_share_tv);
        // With no shareUrl set, the QQ share carries an empty target URL rather than the bare host
        // prefix.
        assertEquals("", started().getStringExtra("targetUrl"));

        dialog = share(activity);
        dialog.shareUrl = "img/1.png";
        tap(dialog, R.id.qz_share_tv);
        Intent intent = started();
        // The Qzone share carries the prefixed path as target URL, the local image path as image
        // URL and a fixed title.
        assertEquals("http://file.share-host.example/img/1.png", intent.getStringExtra("targetUrl"));
        assertEquals("/img/a.png", intent.getStringExtra("imageUrl"));
        assertEquals("健康助手", intent.getStringExtra("title"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareUrlGetsHostOnce() {
        ShareStepInfoToWhereDialog dialog = steps("", "", "");
        // getShareUrl leaves an empty URL and a full https URL unchanged and prefixes a relative
        // path only once, even across two calls.
        assertEquals("", dialog.getShareUrl());
        dialog.shareUrl = "https://a.example/1.png";
        assertEquals("https://a.example/1.png", dialog.getShareUrl());
        dialog.shareUrl = "img/1.png";
        dialog.getShareUrl();
        assertEquals("http://file.share-host.example/img/1.png", dialog.getShareUrl());
    }

    // ShareStepInfoToWhereDialog
    @Test
    public void shareStepsCapturesCardAfterDelay() throws Exception {
        Account account = new Account();
        account.userId = "7";
        CaiboApp.getInstance().setCurrentAccount(account, "s");
        installWeixin();
        ShareStepInfoToWhereDialog dialog = steps("3.20", "120", "15");
        // A moments tap first swaps the share buttons, set INVISIBLE so they keep their space, for
        // the card's bottom strip.
        tap(dialog, R.id.wxpeny_share_tv);
        assertEquals(View.VISIBLE, dialog.bottomShotLayout.getVisibility());
        assertEquals(View.INVISIBLE, dialog.shareWayLayout.getVisibility());
        // The capture waits the full 1000 ms: at 999 ms nothing has started, and one more
        // millisecond brings the Intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent intent = started();
        assertEquals(1, intent.getIntExtra("scene", -1));
        byte[] png = Files.readAllBytes(Paths.get(intent.getStringExtra("imagePath")));
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // At least one pixel differs from the first, so the saved PNG holds drawn content rather
        // than a single flat colour.
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel != pixels[0]));
        assertEquals(View.GONE, dialog.bottomShotLayout.getVisibility());
        assertEquals(View.VISIBLE, dialog.shareWayLayout.getVisibility());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareStepsFiguresQqWeiboAndDismiss() {
        CaiboApp.getInstance().setCurrentAccount(new Account(), "s");
        ShareStepInfoToWhereDialog dialog = steps("0.00", "", "");
        // 0.00 km and the empty calorie and gram values all display as 0.
        assertEquals("0", dialog.kmText.getText().toString());
        assertEquals("0", dialog.caloriesText.getText().toString());
        assertEquals("0", dialog.gramsText.getText().toString());

        tap(dialog, R.id.qq_share_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Here a QQ tap starts nothing and leaves the dialog open, even after the delay.
        assertNull(started());
        assertTrue(dialog.isShowing());

        tap(dialog, R.id.wb_share_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Weibo reports 1111 to the callback and closes the dialog; the QQ tap before it reported
        // nothing.
        assertEquals(List.of(1111), codes);
        assertFalse(dialog.isShowing());

        dialog = steps("1", "2", "3");
        tap(dialog, R.id.dismiss_ll);
        assertFalse(dialog.isShowing());
    }
}
