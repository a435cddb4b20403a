// Stand-in for the QQ SDK, which no registry serves. shareToQQ() hands the share to the QQ app as an
// Intent for package com.tencent.mobileqq carrying the params; QQ can't run here, so the
// listener hears nothing back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").putExtras(params));
    }
}
