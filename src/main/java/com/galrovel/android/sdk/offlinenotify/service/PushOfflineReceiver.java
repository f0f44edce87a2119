/*
 * Receives the polling reminder broadcast set by PollingAlarmSender.sendAlarm and starts
 * PushEventHandler, which reports it and schedules the next one.
 */
package com.galrovel.android.sdk.offlinenotify.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 系统广播事件接收器，离线push事件接收器。
 */
public class PushOfflineReceiver extends BroadcastReceiver {
	
	/** 标签。 */
	private static final String LOG_TAG = "PushOfflineReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(LOG_TAG, "收到PushOfflineReceiver");
		final Intent serviceIntent = new Intent(context,
				PushEventHandler.class);
		context.startService(serviceIntent);
	}
	
}
