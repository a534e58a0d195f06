/*
 * Checks the listed permissions against the current Cocos2dxActivity and either calls the notifier
 * at once, when all are granted, or opens one system prompt for the missing ones under
 * REQUEST_CODE. The notifier waits in static state until AppActivity forwards the prompt's answer
 * to onRequestPermissionsResult, which calls it once and clears it without reading the grant
 * results.
 */
package com.garvadex;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Asks for the permissions not granted yet, then tells the notifier.
 */
public class PermissionMgr {
    public static final int REQUEST_CODE = 1001;
    private static Notifier pendingNotifier = null;

    public interface Notifier {
        void onSuccess();
    }

    public static void tryRequestPermissions(List<String> permissions, Notifier notifier) {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            notifier.onSuccess();
        } else {
            // A later request made before the answer replaces the waiting notifier, so only the
            // one stored last is called.
            pendingNotifier = notifier;
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The game goes on whatever was answered, once a prompt.
        if (requestCode == REQUEST_CODE && pendingNotifier != null) {
            pendingNotifier.onSuccess();
            pendingNotifier = null;
        }
    }
}
