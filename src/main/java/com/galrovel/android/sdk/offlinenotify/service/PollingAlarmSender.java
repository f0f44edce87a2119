/*
 * Schedules the wake-up alarms that drive this package's push receivers. sendAlarm sets one
 * polling reminder at the configured hour. It falls some days ahead, taken from a dash-separated
 * interval list at the index PushPrefs holds, and PushEventHandler calls it again after each
 * reminder, so the chain walks that list. sendCustomAlarm saves a message and fires once after a
 * delay, and cancelCustomAlarm removes it. sendTimingAlarm sets a weekly repeat on a chosen
 * weekday.
 */
package com.galrovel.android.sdk.offlinenotify.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galrovel.android.sdk.offlinenotify.util.DateUtils;
import com.galrovel.android.sdk.offlinenotify.util.PushPrefs;
import com.galrovel.android.sdk.offlinenotify.util.ScheduleUtils;

import java.util.Calendar;

/**
 * 循环闹钟发送器。
 */
public final class PollingAlarmSender {
	
	/** 标签。 */
	private static final String LOG_TAG = "PollingAlarmSender";

	/**
	 * 默认的点提醒。
	 * 
	 * @param context 上下文。
	 */
	public static void sendAlarm(Context context) {
		Log.v(LOG_TAG, "sendAlarm");
		final int activeTime = Integer
				.valueOf(ScheduleUtils.getActiveHour(context));
		Calendar calendar = Calendar.getInstance();
		String today = DateUtils.formatDate(System
				.currentTimeMillis());
		// DateUtils.formatDate must yield year-month-day joined by dashes, because the three parts
		// are read by position.
		String[] yearMonthDay = today.split("-");
		int year = Integer.valueOf(yearMonthDay[0]);
		int month = Integer.valueOf(yearMonthDay[1]) - 1;
		int day = Integer.valueOf(yearMonthDay[2]);
		Log.v("CalendarUtils", "year:" + year + ",month:"
				+ month + ",day:" + day);
		// The base time is today at the active hour, minute 1, second 1; set leaves the
		// millisecond field taken from the current time.
		calendar.set(year, month, day, activeTime, 1, 1);
		long pushTime = calendar.getTimeInMillis();
		calendar.clear();
		int pollingDayIx = PushPrefs.getPollingDayIndex(context);
		String[] intervals = ScheduleUtils.getPollingIntervals(context)
				.split("-");
		String interval = intervals[pollingDayIx];
		// Example: intervals "1-3-7" with polling index 1 and active hour 20 give today 20:01:01
		// plus 3 × 86,400,000 ms, which is three days later.
		long intervalDays = Integer.valueOf(interval);
		long intervalMillis = intervalDays
				* AlarmManager.INTERVAL_DAY;
		pushTime = pushTime + intervalMillis;
		
		final AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(context,
				PushOfflineReceiver.class);
		final PendingIntent intentSender = buildPendingIntent(
				context, intent);
		// On the first call the flag is cleared and nothing is cancelled; on later calls the
		// pending reminder is cancelled before any new one is set.
		if (PushPrefs.isFirstAlarm(context)) {
			PushPrefs.clearFirstAlarm(context);
		} else {
			
			manager.cancel(intentSender);
		}
		// With push disabled no alarm is set, and on any call but the first the earlier reminder
		// has already been cancelled.
		if (PushPrefs.isPushEnabled(context)) {
			
			manager.set(AlarmManager.RTC_WAKEUP, pushTime,
					intentSender);
		}
	}
	
	/**
	 * 自定义的点提醒。
	 * 
	 * @param context 上下文。
	 * @param intervalMillis 指定离现在的时间。
	 * @param msgJson 自定义提醒的内容。
	 */
	public static void sendCustomAlarm(Context context, long intervalMillis,
			String msgJson) {
		Log.v(LOG_TAG, "sendCustomAlarm");
		PushPrefs.setCustomPushContent(context, msgJson);
		// Fires ten seconds plus intervalMillis from now; for example, 60000 gives 70 seconds.
		long pushTime = System.currentTimeMillis() + 10 * 1000 + intervalMillis;
		final AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = buildCustomIntent(context);
		// Built the same way as in cancelCustomAlarm, so that method's cancel matches this alarm.
		final PendingIntent intentSender = buildPendingIntent(context, intent);
		manager.set(AlarmManager.RTC_WAKEUP, pushTime, intentSender);
	}
	
	/**
	 * 取消自定义提醒。
	 * 
	 * @param context 上下文。
	 */
	public static void cancelCustomAlarm(Context context) {
		Log.v(LOG_TAG, "canceCustomlAlarm");
		final AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = buildCustomIntent(context);
		final PendingIntent intentSender = buildPendingIntent(context, intent);
		manager.cancel(intentSender);
	}
	
	/**
	 * 设置定时推送。
	 * 
	 * @param context 应用的上下文。
	 */
	public static void sendTimingAlarm(Context context) {
		final AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(context,
				PushTimingReceiver.class);
		final PendingIntent intentSender = buildPendingIntent(
				context, intent);
		Calendar calendar = Calendar.getInstance();
		int activeDayOfWeek = Integer
				.valueOf(ScheduleUtils.getTimingDayOfWeek(context));
		// Maps the 1-7 setting onto Calendar.DAY_OF_WEEK, where Sunday is 1: setting 1 becomes 2
		// (Monday), and 7 becomes 1 (Sunday).
		if (activeDayOfWeek == 7) {
			activeDayOfWeek = 1;
		} else {
			
			activeDayOfWeek += 1;
		}
		
		final int day = calendar.get(Calendar.DAY_OF_WEEK);
		int differDays = 0;
		// Days until the target weekday: Wednesday (4) to Friday (6) is 2, and Saturday (7) to
		// Monday (2) is 7 - 7 + 2 = 2. The same weekday waits a full 7 days.
		if (day < activeDayOfWeek) {
			differDays = activeDayOfWeek - day;
		} else if (day > activeDayOfWeek) {
			differDays = 7 - day + activeDayOfWeek;
		} else {
			
			differDays = 7;
		}
		long differMillis = differDays
				* AlarmManager.INTERVAL_DAY;
		final int activeTime = Integer
				.valueOf(ScheduleUtils.getTimingHour(context));
		final String today = DateUtils.formatDate(System
				.currentTimeMillis());
		final String[] yearMonthDay = today.split("-");
		final int year = Integer.valueOf(yearMonthDay[0]);
		final int month = Integer.valueOf(yearMonthDay[1]) - 1;
		final int dayOfMonth = Integer.valueOf(yearMonthDay[2]);
		
		calendar.set(year, month, dayOfMonth, activeTime, 1, 1);
		long pushTime = calendar.getTimeInMillis();
		
		pushTime += differMillis;
		
		calendar.clear();
		
		Log.v("ssss", "第一次时间：" + DateUtils.formatDateTime(pushTime)
				+ ",下次时间:"
				+ DateUtils.formatDateTime(pushTime + 604800000L));
		
		// 604800000 ms is 7 days, so the broadcast repeats weekly at the same time of day.
		manager.setRepeating(AlarmManager.RTC_WAKEUP, pushTime,
				604800000L, intentSender);
	}
	
	/**
	 * 构建适用的广播包装。
	 * 
	 * @param context 上下文。
	 * @param intent 被包装的广播。
	 * @return 适用的广播包装。
	 */
	private static PendingIntent buildPendingIntent(Context context,
												   Intent intent) {
		// Request code 0 with FLAG_UPDATE_CURRENT returns the existing PendingIntent for an intent
		// to the same receiver, so setting again replaces an alarm and cancel finds one set
		// earlier.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * 构造自定义提醒广播。
	 * 
	 * @param context 上下文。
	 * @return 广播。
	 */
	private static Intent buildCustomIntent(Context context) {
		return new Intent(context, PushOfflineCustomReceiver.class);
	}
}
