/*
 * Sends a push-message broadcast and a feedback broadcast naming onSetTagResult, then runs the
 * main looper to deliver them. It checks that MessageReceiver got them in send order and passed
 * nothing to Lua.
 */
package com.garvadex.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
	// Only the manifest registers the receiver, so these broadcasts reach it as the push service's do.
	@Test
	public void pushBroadcastsReachTheCallbacksAndStopThere() {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent("com.tencent.android.xg.vip.action.PUSH_MESSAGE"));
		context.sendBroadcast(new Intent("com.tencent.android.xg.vip.action.FEEDBACK").putExtra("callback", "onSetTagResult"));
		// Broadcasts are delivered only when the main looper runs, so the logs can be read only
		// after idle.
		shadowOf(Looper.getMainLooper()).idle();
		// The base receiver logs the class name and callback under XGPush before dispatching, one
		// entry per broadcast.
		assertEquals("MessageReceiver.onTextMessage", ShadowLog.getLogsForTag("XGPush").get(0).msg);
		assertEquals("MessageReceiver.onSetTagResult", ShadowLog.getLogsForTag("XGPush").get(1).msg);
		assertEquals(0, ShadowLog.getLogsForTag("Lua").size());
	}
}
