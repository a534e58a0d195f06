/*
 * Exercises SdkHelper through a launched AppActivity and the QuickSDK and cocos2d-x stubs,
 * covering startup and permission prompts, the init retry, login, logout, pay, role info, exit and
 * the extras. Each test shapes the stubs' answers with quicksdk.* system properties before launch,
 * and most go through start, so init has already run and its logs are gone. Logs are compared as
 * whole newline-joined texts, so the order and format of every call count.
 */
package com.garvadex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.garvadex.PermissionMgr;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppLaunch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// What reached the SDK and Lua is read from the stand-ins' logs.
@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    /**
     * Role fields as a JSON object left open and written with single quotes; each test appends its
     * own fields and the closing brace, or just the brace.
     */
    private static final String ROLE = "{'serverIDStr':'s1','serverName':'S','gameRoleName':'R','gameRoleID':'r1',"
            + "'gameRoleLevelStr':'9','vipLevelStr':'2','gameRoleBalanceStr':'50','partyName':'P'";
    private ActivityController<AppActivity> controller;

    // SdkHelper's state is static, so each test starts from a fresh one.
    @Before
    public void resetFlags() {
        SdkHelper.isSetParamDid = false;
        SdkHelper.isQuickInitDid = false;
        SdkHelper.isPerDid = false;
    }

    @After
    public void clearSettings() {
        // stringPropertyNames returns a snapshot set, so clearing inside the loop is allowed; only
        // quicksdk.* names are cleared, and productCode and productKey stay.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("quicksdk.")) System.clearProperty(name);
        }
    }

    // Each setting is "name=value" for the SDK stand-in's quicksdk.name.
    private AppActivity launch(String... settings) {
        for (String setting : settings) {
            // Limit 2 keeps any later '=' in the value, so "a=b=c" sets quicksdk.a to "b=c";
            // spaces are kept, as in "Permissions= A, B ".
            String[] pair = setting.split("=", 2);
            System.setProperty("quicksdk." + pair[0], pair[1]);
        }
        // setup runs create, start, postCreate, resume and visible, so the SDK start and any first
        // prompt happen here.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    // Launches with no prompt open and passes the product code and key, as the Lua scripts do.
    private void start(String... settings) {
        launch(settings);
        SdkHelper.setParam("c1", "k1");
        ShadowLog.clear();
    }

    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static void waitMillis(long millis) {
        // Advances the main looper's clock and runs every posted task that falls due, delayed ones
        // such as the init retry included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchStartsSdkInLandscapeAndAsksForListedPermissionsBeforeLifecycle() {
        AppActivity activity = launch("channelType=1", "Permissions= A, B ");
        assertArrayEquals(new String[] {"A", "B"}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // An answer under another request code leaves the prompt open, which is why no lifecycle
        // step shows in the log checked below.
        activity.onRequestPermissionsResult(PermissionMgr.REQUEST_CODE + 1, new String[0], new int[0]);
        controller.pause().newIntent(new Intent("open"));
        activity.startActivityForResult(new Intent("pick"), 5);
        shadowOf(activity).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        // The start, resume and pause from setup and pause() are absent while the prompt is open,
        // yet the new intent's action and the activity result, [5, -1] with RESULT_OK as -1, pass
        // through.
        assertEquals("setIsLandScape [true]\nonCreate []\nonNewIntent [open]\nonActivityResult [5, -1]\n", logs("QuickSDK"));

        AppLaunch.answerPrompt(activity);
        ShadowLog.clear();
        controller.stop().restart().resume().pause().stop().destroy();
        assertEquals("onStop []\nonRestart []\nonStart []\nonResume []\nonPause []\nonStop []\nonDestroy []\n", logs("QuickSDK"));
    }

    @Test
    public void initRunsOnceWhenParamsAndOverlayPermissionStepAreBothDone() {
        AppActivity activity = launch("Permissions=A");
        // With no channelType the stub reports 0, and the first prompt asks for the overlay
        // permission, not the listed A.
        assertArrayEquals(new String[] {Manifest.permission.SYSTEM_ALERT_WINDOW}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        ShadowLog.clear();
        SdkHelper.setParam("c1", "k1");
        assertEquals("", logs("QuickSDK"));
        AppLaunch.answerPrompt(activity);
        SdkHelper.setParam("c1", "k1");
        // Across the answer and the repeated setParam, init runs exactly once, with code c1 and
        // key k1.
        assertEquals("init [c1, k1]\n", logs("QuickSDK"));
        waitMillis(500);
        assertEquals("母包参数ProductCode:c1\nProductKey:k1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedInitRetriesWithTheSameParamsFiveSecondsLater() {
        launch("channelType=1");
        ShadowLog.clear();
        SdkHelper.setParam("c1", "");
        // After 4999 ms only the first attempt is logged; one more millisecond reaches 5000 ms,
        // and the retry uses c1 and the empty key again.
        waitMillis(4999);
        assertEquals("init [c1, ]\n", logs("QuickSDK"));
        waitMillis(1);
        assertEquals("init [c1, ]\ninit [c1, ]\n", logs("QuickSDK"));
    }

    @Test
    public void loginAndAccountSwitchSendTheAccountToLuaAndFailuresCancel() {
        start("channelType=3", "uid=u1", "token=t1", "userName=Ann", "channelId=ch9");
        // The stub signs in u1 from the settings; Lua gets the uid, the token, "3-k1" from channel
        // type 3 and key k1, the user name and the channelId.
        SdkHelper.login();
        // The SDK starts a switch from its own menu; the test plays that part.
        SwitchAccountNotifier sdkSwitch = QuickSDK.getInstance().getSwitchAccountNotifier();
        sdkSwitch.onSuccess(new UserInfo("u2", "t2", "Bob"));
        sdkSwitch.onFailed("1", "failed");
        sdkSwitch.onCancel();
        QuickSDK.getInstance().getLoginNotifier().onFailed("1", "failed");
        System.clearProperty("quicksdk.uid");
        SdkHelper.login();
        // Four failing or cancelled answers follow the switch success, yet Lua receives only two
        // sdk_login_cancel calls.
        assertEquals("sdk_login_ok [\"u1\",\"t1\",\"3-k1\",\"Ann\",\"ch9\"]\nsdk_login_ok [\"u2\",\"t2\",\"3-k1\",\"Bob\",\"ch9\"]\n"
                + "sdk_login_cancel []\nsdk_login_cancel []\n", logs("Lua"));
    }

    @Test
    public void logoutSignsOutOnceThenFails() {
        start("channelType=1", "uid=u1");
        SdkHelper.login();
        ShadowLog.clear();
        SdkHelper.logout();
        // The first logout cleared the stub's account, so this one fails, sending
        // sdk_logout_failed and showing the toast checked below.
        SdkHelper.logout();
        assertEquals("sdk_logout []\nsdk_logout_failed []\n", logs("Lua"));
        assertEquals("注销失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payBuildsTheOrderAndReportsEachOutcome() {
        start("channelType=1");
        SdkHelper.pay(ROLE + ",'cpOrderID':'cp1','goodsName':'Gem','count':3,'amount':6.5,'goodsIDStr':'g1','Ext':'e'}");
        // An order made of role fields only never reaches Payment: the SDK log holds one pay, and
        // Lua hears nothing about this order.
        SdkHelper.pay(ROLE + "}");
        // The stand-in bills nothing; the test plays the channel confirming and cancelling orders.
        QuickSDK.getInstance().getPayNotifier().onSuccess("o1", "cp1", "e");
        QuickSDK.getInstance().getPayNotifier().onCancel("o2");
        // Keys are renamed on the way, e.g. goodsIDStr to goodsID, Ext to extrasParams and
        // gameRoleLevelStr to gameUserLevel, while count and amount keep their number types; the
        // maps list them in setter call order.
        assertEquals("pay [{cpOrderID=cp1, goodsName=Gem, count=3, amount=6.5, goodsID=g1, extrasParams=e}, {serverID=s1, serverName=S, "
                + "gameRoleName=R, gameRoleID=r1, gameUserLevel=9, vipLevel=2, gameBalance=50, partyName=P}]\n", logs("QuickSDK"));
        // sdk_pay_failed comes first because the stub fails cp1 inside pay itself, and only the cp
        // order id reaches Lua.
        assertEquals("sdk_pay_failed [\"cp1\"]\nsdk_pay_ok [\"o1\",\"cp1\",\"e\"]\nsdk_pay_cancel [\"o2\"]\n", logs("Lua"));
    }

    @Test
    public void roleInfoPassesAllFieldsAndTheInitFlag() {
        start("channelType=1");
        SdkHelper.setGameRoleInfo(ROLE + ",'roleCreateTimeStr':'t','partyId':'p1','gameRoleGender':'f','gameRolePowerStr':'99',"
                + "'partyRoleId':'pr','partyRoleName':'PR','professionId':'j1','profession':'J','friendlist':'none'}", true);
        // With only the shared role fields the call is not passed on, so the log holds the first
        // call alone.
        SdkHelper.setGameRoleInfo(ROLE + "}", false);
        assertEquals("setGameRoleInfo [{serverID=s1, serverName=S, gameRoleName=R, gameRoleID=r1, gameBalance=50, vipLevel=2, gameUserLevel=9, "
                + "partyName=P, roleCreateTime=t, partyId=p1, gameRoleGender=f, gameRolePower=99, partyRoleId=pr, partyRoleName=PR, "
                + "professionId=j1, profession=J, friendlist=none}, true]\n", logs("QuickSDK"));
    }

    @Test
    public void exitLeavesItToTheSdkDialogOrAsksLocally() {
        start("channelType=1", "showExitDialog=true");
        SdkHelper.exit();
        assertEquals("sdk_self_exit []\n", logs("Lua"));

        System.clearProperty("quicksdk.showExitDialog");
        // With the setting cleared, SdkHelper shows its own exit dialog instead of calling the
        // SDK.
        SdkHelper.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle());
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void extrasReachExtendAndBringItsAnswerBack() {
        start("channelType=4", "Ad=on", "function.105=done");
        assertEquals(4, SdkHelper.getChannelType());
        assertEquals("on", SdkHelper.getExtrasConfig("Ad"));
        assertTrue(SdkHelper.isFunctionSupported(105));
        assertFalse(SdkHelper.isFunctionSupported(106));
        assertEquals("done", SdkHelper.callFunction(105));
        // Each numbered variant passes its trailing arguments as one params array, e.g.
        // callFunctionWithParams4(5, ..., 7) logs [5, [a, b, c, 7]]; the plain one passes an empty
        // array.
        SdkHelper.callFunctionWithParams(1);
        SdkHelper.callFunctionWithParams1(2, "a");
        SdkHelper.callFunctionWithParams2(3, "a", "b");
        SdkHelper.callFunctionWithParams3(4, "a", "b", "c");
        SdkHelper.callFunctionWithParams4(5, "a", "b", "c", 7);
        SdkHelper.callPlugin(6, "k1", "k2", "k3", "d");
        SdkHelper.uploadNode("level", "5");
        assertEquals("callFunctionWithParams [1, []]\ncallFunctionWithParams [2, [a]]\ncallFunctionWithParams [3, [a, b]]\n"
                + "callFunctionWithParams [4, [a, b, c]]\ncallFunctionWithParams [5, [a, b, c, 7]]\ncallPlugin [6, k1, k2, k3, d]\n"
                + "uploadNode [level, 5]\n", logs("QuickSDK"));
    }
}
