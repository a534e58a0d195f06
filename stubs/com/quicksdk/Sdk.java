// Stand-in for the channel SDK's core (not rebuilt): it logs the lifecycle and answers init and exit.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        QuickSDK.log("onCreate");
    }

    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.log("init", productCode, productKey);
        // Only an empty code or key fails here, and synchronously; the channel SDK answers through
        // the notifier after its own setup.
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().initNotifier.onFailed("1", "product code or key missing");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onStart(Activity activity) {
        QuickSDK.log("onStart");
    }

    public void onRestart(Activity activity) {
        QuickSDK.log("onRestart");
    }

    public void onResume(Activity activity) {
        QuickSDK.log("onResume");
    }

    public void onPause(Activity activity) {
        QuickSDK.log("onPause");
    }

    public void onStop(Activity activity) {
        QuickSDK.log("onStop");
    }

    public void onDestroy(Activity activity) {
        QuickSDK.log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        QuickSDK.log("onNewIntent", intent.getAction());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QuickSDK.log("onActivityResult", requestCode, resultCode);
    }
}
