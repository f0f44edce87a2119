/*
 * Receives the custom reminder broadcast set by PollingAlarmSender.sendCustomAlarm and starts
 * PushCustomEventHandler, which reads the stored message and reports it.
 */
package com.galrovel.android.sdk.offlinenotify.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 自定义离线push事件接收器。
 */
public class PushOfflineCustomReceiver extends BroadcastReceiver {
	
	/** 标签。 */
	private static final String LOG_TAG = "PushOfflineCustomReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(LOG_TAG, "收到PushOfflineCustomReceiver");
		final Intent serviceIntent = new Intent(context,
				PushCustomEventHandler.class);
		context.startService(serviceIntent);
	}
	
}
