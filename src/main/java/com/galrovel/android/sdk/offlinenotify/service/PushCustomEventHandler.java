/*
 * Started service that reports one custom offline reminder and stops. onCreate reads the message
 * saved by PollingAlarmSender.sendCustomAlarm straight from the SDK preferences file, then passes
 * an empty string to PushPrefs.setCustomPushContent. It sends an id/title/msg map through
 * EventReporter with id "2" and the app name as title.
 */
package com.galrovel.android.sdk.offlinenotify.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.galrovel.android.sdk.offlinenotify.util.AppInfoUtils;
import com.galrovel.android.sdk.offlinenotify.util.EventReporter;
import com.galrovel.android.sdk.offlinenotify.util.ParamMapBuilder;
import com.galrovel.android.sdk.offlinenotify.util.PushPrefs;

import java.util.Map;

/**
 * 自定义离线推送事件处理器。
 */
public class PushCustomEventHandler extends Service {
	
	/** 标签。 */
	private static final String LOG_TAG = "PushCustomEventHandler";
	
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
		
		// The Application object replaces the earlier value and is the context used for every call
		// below.
		this.appContext = getApplication();
		
		final String[] keys = { "id", "title", "msg" };
		final SharedPreferences prefs = appContext.getSharedPreferences(
				"com.galrovel.android.sdk.offlinenotify.spFile",
				Context.MODE_PRIVATE);
		// When no content is stored the literal text "null" is reported as msg.
		final String msg = prefs
				.getString("key_custom_push_content",
						"null");
		PushPrefs.setCustomPushContent(appContext, "");
		
		final String[] values = { "2",
				AppInfoUtils.getAppName(appContext.getPackageManager(),
						appContext.getPackageName()), msg };
		final Map<String, String> params = ParamMapBuilder.build(keys,
				values);
		EventReporter.report(appContext, params);
		
		// stopSelf(-1) is what stopSelf() passes itself, so the service stops whatever its start
		// id; all work finishes synchronously above.
		stopSelf(-1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(LOG_TAG, "onDestroy");
	}
	
}
