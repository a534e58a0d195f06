// Stand-in for the channel SDK's sign-in (not rebuilt): the account is the quicksdk.uid one.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User instance = new User();
    private UserInfo signedIn = null;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        String uid = System.getProperty("quicksdk.uid");
        // There is no sign-in screen: a missing quicksdk.uid counts as the player cancelling, and
        // the answer comes synchronously.
        if (uid == null) {
            QuickSDK.getInstance().loginNotifier.onCancel();
        } else {
            signedIn = new UserInfo(uid, System.getProperty("quicksdk.token"), System.getProperty("quicksdk.userName"));
            QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
        }
    }

    public void logout(Activity activity) {
        if (signedIn == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("1", "not signed in");
        } else {
            signedIn = null;
            QuickSDK.getInstance().logoutNotifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRole, boolean init) {
        QuickSDK.log("setGameRoleInfo", gameRole, init);
    }
}
