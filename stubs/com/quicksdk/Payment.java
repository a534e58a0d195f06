// Stand-in for the channel SDK's billing (not rebuilt): it answers every order unpaid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRole) {
        QuickSDK.log("pay", orderInfo, gameRole);
        // Fails at once inside pay, where the channel SDK answers after its cashier closes.
        QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
    }
}
