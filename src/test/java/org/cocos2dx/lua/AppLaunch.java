/*
 * Launches AppActivity and answers the most recent permission prompt if the shadow recorded one.
 * It then calls setParam with the productCode and productKey system properties, empty when unset,
 * and logs in.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import com.garvadex.sdk.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// The start (see README): the host launches the game and answers its prompt; then Lua's calls.
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        if (shadowOf(activity).getLastRequestedPermission() != null) answerPrompt(activity);
        SdkHelper.setParam(System.getProperty("productCode", ""), System.getProperty("productKey", ""));
        SdkHelper.login();
    }

    public static void answerPrompt(AppActivity activity) {
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        // new int[n] is all zeros, which equals PERMISSION_GRANTED, so every permission asked for
        // reads as granted.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[prompt.requestedPermissions.length]);
    }
}
