/*
 * Connects the Cocos2d-x Lua activity to the QuickSDK channel SDK by forwarding lifecycle, login,
 * logout, exit, payment and extension calls, and by sending SDK results back to Lua through
 * ReflectionHelper.callLua under fixed event names. SDK initialization waits on two steps that may
 * finish in either order: onInitSDK's permission request and setParam's product code and key.
 * tryInitQKParam runs after each step and only proceeds once both are done, registering the
 * notifiers and calling Sdk.init a single time. onCreate must run first because most calls pass
 * the stored appActivity. Payment and role data arrive from Lua as JSON strings and are copied
 * field by field into GameRoleInfo and OrderInfo.
 */
package com.garvadex.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.garvadex.PermissionMgr;
import com.garvadex.ReflectionHelper;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper {
    public static String Tag = "SdkHelper";
    /**
     * Set by onCreate; stays null until then, and every call that passes it to the SDK depends on
     * it.
     */
    public static AppActivity appActivity = null;
    /**
     * ProductCode and ProductKey are written only by setParam and passed to Sdk.init; ProductKey
     * is also part of the channel string sent to Lua on login.
     */
    public static String ProductCode = "";
    public static String ProductKey = "";
    /**
     * isSetParamDid and isPerDid mark the two init prerequisites; isQuickInitDid stops Sdk.init
     * from running twice, and the init failure handler clears it to allow a retry.
     */
    public static boolean isSetParamDid = false;
    public static boolean isQuickInitDid = false;
    public static boolean isPerDid = false;

    /**
     * The landscape call is caught separately with Throwable so that a failure there still lets
     * Sdk.onCreate run.
     */
    public static void onCreate(AppActivity activity) {
        appActivity = activity;
        try {
            QuickSDK.getInstance().setIsLandScape(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Sdk.getInstance().onCreate(appActivity);
    }

    public static void onInitSDK() {
        List<String> permissions = new ArrayList<>();
        // The config value is a comma-separated list; for example " A , B " is trimmed and split
        // into ["A", "B"]. A null or blank value yields an empty list.
        String extraPers = getExtrasConfig("Permissions");
        // Channel type 0 replaces the configured list rather than adding to it.
        if (getChannelType() == 0) {
            extraPers = Manifest.permission.SYSTEM_ALERT_WINDOW;
        }
        if (extraPers != null) {
            extraPers = extraPers.trim();
            if (extraPers.length() > 0) {
                for (String curPer : extraPers.split(",")) {
                    permissions.add(curPer.trim());
                }
            }
        }
        // With no permissions to request, the permission step counts as done at once. Otherwise it
        // is marked done only in this listener's onSuccess.
        if (permissions.size() > 0) {
            PermissionMgr.tryRequestPermissions(permissions, new PermissionMgr.Notifier() {
                @Override
                public void onSuccess() {
                    SdkHelper.isPerDid = true;
                    tryInitQKParam();
                }
            });
        } else {
            SdkHelper.isPerDid = true;
            tryInitQKParam();
        }
    }

    public static int getChannelType() {
        return Extend.getInstance().getChannelType();
    }

    public static void uploadNode(String type, String val) {
        Extend.getInstance().uploadNode(appActivity, type, val);
    }

    public static String getExtrasConfig(String key) {
        return Extend.getInstance().getExtrasConfig(key);
    }

    public static boolean isFunctionSupported(int type) {
        return Extend.getInstance().isFunctionSupported(type);
    }

    public static String callFunction(int code) {
        return Extend.getInstance().callFunction(appActivity, code);
    }

    /**
     * These variants take the activity from Cocos2dxActivity.getContext() cast to Activity rather
     * than from appActivity, and differ only in how many params they pass on.
     */
    public static void callFunctionWithParams(int code) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), code);
    }

    public static void callFunctionWithParams1(int code, Object param0) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), code, param0);
    }

    public static void callFunctionWithParams2(int code, Object param0, Object param1) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), code, param0, param1);
    }

    public static void callFunctionWithParams3(int code, Object param0, Object param1, Object param2) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), code, param0, param1, param2);
    }

    public static void callFunctionWithParams4(int code, Object param0, Object param1, Object param2, Object param3) {
        Extend.getInstance().callFunctionWithParams((Activity) Cocos2dxActivity.getContext(), code, param0, param1, param2, param3);
    }

    public static void callPlugin(int type, String key1, String key2, String key3, String data) {
        Extend.getInstance().callPlugin((Activity) Cocos2dxActivity.getContext(), type, key1, key2, key3, data);
    }

    public static void login() {
        User.getInstance().login(appActivity);
    }

    public static void logout() {
        User.getInstance().logout(appActivity);
    }

    public static void exit() {
        // When the channel provides its own exit dialog, Sdk.exit handles it and reports through
        // the ExitNotifier. Otherwise a local confirm dialog is shown, where confirming kills the
        // process with System.exit(0) and the negative button only closes the dialog.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(appActivity);
        } else {
            new AlertDialog.Builder(Cocos2dxActivity.getContext()).setTitle("退出")
                    .setMessage("确定退出吗？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("再玩会", null)
                    .show();
        }
    }

    //pay
    public static void pay(String jsonStr) {
        // Every key is read with a strict getter, so one missing key or a non-numeric count or
        // amount throws JSONException. That exception is only printed and no payment starts. The
        // outcome arrives later through the PayNotifier set in setQuickNotifier.
        try {
            JSONObject json = new JSONObject(jsonStr);
            GameRoleInfo gameRole = new GameRoleInfo();
            gameRole.setServerID(json.getString("serverIDStr"));
            gameRole.setServerName(json.getString("serverName"));
            gameRole.setGameRoleName(json.getString("gameRoleName"));
            gameRole.setGameRoleID(json.getString("gameRoleID"));
            gameRole.setGameUserLevel(json.getString("gameRoleLevelStr"));
            gameRole.setVipLevel(json.getString("vipLevelStr"));
            gameRole.setGameBalance(json.getString("gameRoleBalanceStr"));
            gameRole.setPartyName(json.getString("partyName"));

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(json.getString("cpOrderID"));
            orderInfo.setGoodsName(json.getString("goodsName"));
            orderInfo.setCount(json.getInt("count"));
            orderInfo.setAmount(json.getDouble("amount"));
            orderInfo.setGoodsID(json.getString("goodsIDStr"));
            orderInfo.setExtrasParams(json.getString("Ext"));

            Payment.getInstance().pay(appActivity, orderInfo, gameRole);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setGameRoleInfo(String jsonStr, boolean init) {
        // Requires a larger key set than pay, including creation time, party, gender, power,
        // profession and friend list. The init flag is passed unchanged to the SDK, and any JSON
        // error means nothing is reported.
        try {
            JSONObject json = new JSONObject(jsonStr);
            GameRoleInfo gameRole = new GameRoleInfo();
            gameRole.setServerID(json.getString("serverIDStr"));
            gameRole.setServerName(json.getString("serverName"));
            gameRole.setGameRoleName(json.getString("gameRoleName"));
            gameRole.setGameRoleID(json.getString("gameRoleID"));
            gameRole.setGameBalance(json.getString("gameRoleBalanceStr"));
            gameRole.setVipLevel(json.getString("vipLevelStr"));
            gameRole.setGameUserLevel(json.getString("gameRoleLevelStr"));
            gameRole.setPartyName(json.getString("partyName"));
            gameRole.setRoleCreateTime(json.getString("roleCreateTimeStr"));
            gameRole.setPartyId(json.getString("partyId"));
            gameRole.setGameRoleGender(json.getString("gameRoleGender"));
            gameRole.setGameRolePower(json.getString("gameRolePowerStr"));
            gameRole.setPartyRoleId(json.getString("partyRoleId"));
            gameRole.setPartyRoleName(json.getString("partyRoleName"));
            gameRole.setProfessionId(json.getString("professionId"));
            gameRole.setProfession(json.getString("profession"));
            gameRole.setFriendlist(json.getString("friendlist"));

            User.getInstance().setGameRoleInfo(appActivity, gameRole, init);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //pause start
    public static void onResume() {
        // Lifecycle events are forwarded only after the permission step has finished; earlier
        // events are dropped. onNewIntent and onActivityResult are not gated this way.
        if (isPerDid) Sdk.getInstance().onResume(appActivity);
    }

    public static void onPause() {
        if (isPerDid) Sdk.getInstance().onPause(appActivity);
    }

    public static void onStop() {
        if (isPerDid) {
            try {
                // onStop and onDestroy catch Throwable so an SDK failure during teardown does not
                // propagate into the activity callback.
                Sdk.getInstance().onStop(appActivity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void onStart() {
        if (isPerDid) Sdk.getInstance().onStart(appActivity);
    }

    public static void onRestart() {
        if (isPerDid) Sdk.getInstance().onRestart(appActivity);
    }

    public static void onNewIntent(Intent intent) {
        try {
            Sdk.getInstance().onNewIntent(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(appActivity, requestCode, resultCode, data);
    }

    public static void onDestroy() {
        if (isPerDid) {
            try {
                Sdk.getInstance().onDestroy(appActivity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * May arrive before or after the permission step; tryInitQKParam proceeds only once both have
     * happened.
     */
    public static void setParam(String code, String key) {
        ProductCode = code;
        ProductKey = key;
        isSetParamDid = true;
        tryInitQKParam();
    }

    /**
     * Called from tryInitQKParam just before Sdk.init, so the InitNotifier is in place when init
     * reports its result. A retry calls it again, registering fresh notifiers.
     */
    public static void setQuickNotifier() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override // 失败重置
            public void onFailed(String code, String msg) {
                // Recovery takes two delayed steps on the current thread's looper. At 300 ms both
                // flags are cleared, so the tryInitQKParam call there does nothing. At 5000 ms
                // setParam restores isSetParamDid and init runs again, giving one retry about
                // every 5 s while init keeps failing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSetParamDid = false;
                        isQuickInitDid = false;
                        tryInitQKParam();
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setParam(ProductCode, ProductKey);
                    }
                }, 5000);
            }

            @Override
            public void onSuccess() {

            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    // The third argument is "<channelType>-<ProductKey>"; for example, channel 0
                    // with key "k1" gives "0-k1". A null userInfo sends nothing.
                    ReflectionHelper.callLua("sdk_login_ok", userInfo.getUID(), userInfo.getToken(), Extend.getInstance().getChannelType() + "-" + ProductKey, userInfo.getUserName(), getExtrasConfig("channelId"));
                }
            }

            @Override
            public void onCancel() {
                // Cancellation and failure both send sdk_login_cancel, so Lua cannot tell them
                // apart, and the failure code and msg are dropped.
                ReflectionHelper.callLua("sdk_login_cancel");
            }

            @Override
            public void onFailed(String code, String msg) {
                ReflectionHelper.callLua("sdk_login_cancel");
            }
        });
        // logout 登出
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                ReflectionHelper.callLua("sdk_logout");
            }

            @Override
            public void onFailed(String code, String msg) {
                // Lua is notified and the user also sees a toast.
                ReflectionHelper.callLua("sdk_logout_failed");
                Toast.makeText(Cocos2dxActivity.getContext(), "注销失败!", Toast.LENGTH_LONG).show();
            }
        });

        // A successful switch sends the same sdk_login_ok event with the same arguments as a
        // login, so Lua handles it as a fresh login. A failed or cancelled switch sends nothing.
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    ReflectionHelper.callLua("sdk_login_ok", userInfo.getUID(), userInfo.getToken(), Extend.getInstance().getChannelType() + "-" + ProductKey, userInfo.getUserName(), getExtrasConfig("channelId"));
                }
            }

            @Override
            public void onFailed(String code, String msg) {
            }

            @Override
            public void onCancel() {
            }
        });
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderId, String cpOrderId, String extras) {
                ReflectionHelper.callLua("sdk_pay_ok", orderId, cpOrderId, extras);
            }

            @Override
            public void onFailed(String orderId, String msg, String trace) {
                // Only orderId reaches Lua; msg and trace are not passed on.
                ReflectionHelper.callLua("sdk_pay_failed", orderId);
            }

            @Override
            public void onCancel(String orderId) {
                ReflectionHelper.callLua("sdk_pay_cancel", orderId);
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Sent when the SDK's own exit flow succeeds; shutting down is left to the Lua
                // side.
                ReflectionHelper.callLua("sdk_self_exit");
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

    private static void tryInitQKParam() {
        // All three conditions must hold: params set, permissions done and not yet initialized.
        // Calls made before both steps finish, or after init, do nothing.
        if (isSetParamDid && isPerDid && !isQuickInitDid) {
            setQuickNotifier();
            Sdk.getInstance().init(appActivity, ProductCode, ProductKey);
            // Set right after Sdk.init is called rather than on success, so later calls do nothing
            // unless the failure handler clears it.
            isQuickInitDid = true;
            if (getChannelType() == 0) {
                // On channel type 0 a toast showing ProductCode and ProductKey appears 500 ms
                // after init is started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Cocos2dxActivity.getContext(), "母包参数ProductCode:" + ProductCode + "\n" + "ProductKey:" + ProductKey, Toast.LENGTH_LONG).show();
                    }
                }, 500);
            }
        }
    }
}
