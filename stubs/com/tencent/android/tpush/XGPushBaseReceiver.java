// Stand-in for the push client's receiver (not served here): it hands each broadcast to its callback.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	// Feedback names its callback in the extra "callback".
	@Override
	public void onReceive(Context context, Intent intent) {
		String callback = "com.tencent.android.xg.vip.action.PUSH_MESSAGE".equals(intent.getAction()) ? "onTextMessage" : intent.getStringExtra("callback");
		int errorCode = intent.getIntExtra("errorCode", 0);
		String tagName = intent.getStringExtra("tagName");
		Log.i("XGPush", getClass().getSimpleName() + "." + callback);
		// Every result object is built empty here, while the push client's receiver fills them
		// from the broadcast's data.
		switch (callback) {
			case "onTextMessage" -> onTextMessage(context, new XGPushTextMessage());
			case "onRegisterResult" -> onRegisterResult(context, errorCode, new XGPushRegisterResult());
			case "onUnregisterResult" -> onUnregisterResult(context, errorCode);
			case "onSetTagResult" -> onSetTagResult(context, errorCode, tagName);
			case "onDeleteTagResult" -> onDeleteTagResult(context, errorCode, tagName);
			case "onNotifactionShowedResult" -> onNotifactionShowedResult(context, new XGPushShowedResult());
			case "onNotifactionClickedResult" -> onNotifactionClickedResult(context, new XGPushClickedResult());
		}
	}

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onUnregisterResult(Context context, int errorCode);
}
