/*
 * Started service that handles one polling reminder. onCreate reports id "1", the app name and the
 * rotating content at position pushIx + 1 through EventReporter, then stops. onDestroy advances
 * the content index and the polling day index in PushPrefs, and reschedules through
 * PollingAlarmSender.sendAlarm.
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
import com.galrovel.android.sdk.offlinenotify.util.PushPrefs;
import com.galrovel.android.sdk.offlinenotify.util.ScheduleUtils;

import java.util.Map;

/**
 * 离线推送事件处理器。
 */
public class PushEventHandler extends Service {
	
	/** 标签。 */
	private static final String LOG_TAG = "PushEventHandler";
	
	/** 应用的上下文。 */
	private Context appContext;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(LOG_TAG, "onCreate");
		
		this.appContext = getApplication();
		
		final String[] keys = { "id", "title", "msg" };
		final int pushIx = PushPrefs.getPushIndex(appContext);
		final String content = ScheduleUtils.getPushContent(appContext,
				pushIx + 1);
		final String[] values = { "1",
				AppInfoUtils.getAppName(appContext.getPackageManager(),
						appContext.getPackageName()), content };
		final Map<String, String> params = ParamMapBuilder.build(keys,
				values);
		EventReporter.report(appContext, params);
		
		stopSelf(-1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(LOG_TAG, "onDestroy");
		
		// Relies on appContext having been set in onCreate.
		final Context context = this.appContext;
		
		final int pushIx = PushPrefs.getPushIndex(context);
		// The content index wraps: with 3 contents, index 2 goes back to 0.
		if ((ScheduleUtils.getPushContentCount(context) - 1) == pushIx) {
			PushPrefs.setPushIndex(context, 0);
		} else {
			
			PushPrefs.setPushIndex(context, pushIx + 1);
		}
		
		boolean canPush = false;
		final int pollingDayIx = PushPrefs.getPollingDayIndex(context);
		final String[] intervals = ScheduleUtils.getPollingIntervals(context)
				.split("-");
		final int len = intervals.length;
		// Example with intervals "1-3-7": index 0 moves to 1 and index 1 to 2, each scheduling
		// again with the new index; at index 2 nothing is scheduled and the index stays 2.
		if ((len - 1) != pollingDayIx) {
			canPush = true;
			PushPrefs.setPollingDayIndex(context, pollingDayIx + 1);
		}
		if (canPush) {
			Log.v(LOG_TAG, "未超过最大离线时间，继续push");
			PollingAlarmSender.sendAlarm(appContext);
		} else {
			Log.v(LOG_TAG, "已超过最大离线时间，不再push，用户通过通知打开应用或自行打开应用会重置");
		}
	}
	
}
