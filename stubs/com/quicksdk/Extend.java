// Stand-in for the channel SDK's extras (not rebuilt): answers from the quicksdk.* settings.
package com.quicksdk;

import android.app.Activity;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }

    public String getExtrasConfig(String key) {
        return System.getProperty("quicksdk." + key);
    }

    public boolean isFunctionSupported(int code) {
        return callFunction(null, code) != null;
    }

    public String callFunction(Activity activity, int code) {
        return System.getProperty("quicksdk.function." + code);
    }

    /**
     * Only logs, where the channel SDK carries out the function.
     */
    public void callFunctionWithParams(Activity activity, int code, Object... params) {
        QuickSDK.log("callFunctionWithParams", code, params);
    }

    public void callPlugin(Activity activity, int type, String key1, String key2, String key3, String data) {
        QuickSDK.log("callPlugin", type, key1, key2, key3, data);
    }

    public void uploadNode(Activity activity, String type, String val) {
        QuickSDK.log("uploadNode", type, val);
    }
}
