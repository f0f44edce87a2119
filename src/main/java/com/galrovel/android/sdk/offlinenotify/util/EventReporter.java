/*
 * Posts one status-bar notification from a string map whose "id", "title" and "msg" entries give
 * the notification id, title and text; tapping it opens the package's launch activity and clears
 * the notification. On Android O and later it first registers a default-importance channel,
 * because a builder bound to a channel id is required there.
 */
package com.galrovel.android.sdk.offlinenotify.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Map;

/**
 * 推送事件报告器，把推送显示为状态栏通知。
 */
public final class EventReporter {
	
	/** 通知渠道。 */
	private static final String CHANNEL_ID = "offlinenotify";
	
	/**
	 * 显示一条通知，点击后打开应用的启动activity。
	 * 
	 * @param context 上下文。
	 * @param params id--通知的id，title--标题，msg--内容。
	 */
	public static void report(Context context, Map<String, String> params) {
		final NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
		// slot, updating it instead of creating a new one.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		final Notification.Builder builder;
		// The NotificationChannel class and the two-argument Builder exist only from API 26, hence
		// this branch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					"离线推送", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(params.get("title"))
				.setContentText(params.get("msg"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// "id" must be a decimal int: a missing or non-numeric value throws NumberFormatException
		// here, after the builder work, and posting an id already shown replaces that
		// notification.
		manager.notify(Integer.parseInt(params.get("id")), builder.build());
	}
}
