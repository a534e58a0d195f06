/*
 * Extends the push library's base receiver and overrides seven callbacks (registration,
 * unregistration, tag set and delete, text messages, notification shown and clicked), each with an
 * empty body.
 */
package com.garvadex.receiver;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * The receiver only accepts push events; every errorCode and result object passed in is discarded,
 * so behaviour for a push event must be added inside these overrides.
 */
public class MessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}
}
