/*
 * Receives the weekly timing broadcast set by PollingAlarmSender.sendTimingAlarm and starts
 * PushTimingEventHandler, which sends the report.
 */
package com.galrovel.android.sdk.offlinenotify.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 系统广播事件接收器，定时push事件接收器。
 */
public class PushTimingReceiver extends BroadcastReceiver {
	
	/** 标签。 */
	private static final String LOG_TAG = "PushTimingReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(LOG_TAG, "收到PushTimingReceiver");
		final Intent serviceIntent = new Intent(context,
				PushTimingEventHandler.class);
		context.startService(serviceIntent);
	}
}
