/*
 * Started service run on each weekly timing broadcast. onCreate reports id "3", the app name as
 * title and ScheduleUtils.getTimingContent as msg through EventReporter, then stops itself. No
 * alarm is set here, because the one from PollingAlarmSender.sendTimingAlarm repeats by itself.
 */
package com.galrovel.android.sdk.offlinenotify.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.galrovel.android.sdk.offlinenotify.util.AppInfoUtils;
import com.galrovel.android.sdk.offlinenotify.util.EventReporter;
import com.galrovel.android.sdk.offlinenotify.util.ParamMapBuilder;
import com.galrovel.android.sdk.offlinenotify.util.ScheduleUtils;

import java.util.Map;

/**
 * 定时推送事件处理器。
 */
public class PushTimingEventHandler extends Service {
	
	/** 标签。 */
	private static final String LOG_TAG = "PushTimingEventHandler";
	
	/** 应用的上下文。 */
	private Context appContext;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.appContext = getApplicationContext();
		Log.v(LOG_TAG, "onCreate");
		
		// The Application object replaces the earlier value and is used for the report.
		this.appContext = getApplication();
		
		final String[] keys = { "id", "title", "msg" };
		final String msg = ScheduleUtils.getTimingContent(appContext);
		final String[] values = { "3",
				AppInfoUtils.getAppName(appContext.getPackageManager(),
				appContext.getPackageName()), msg };
		final Map<String, String> params = ParamMapBuilder.build(keys, values);
		EventReporter.report(appContext, params);
		
		stopSelf(-1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(LOG_TAG, "onDestroy");
	}
	
}
