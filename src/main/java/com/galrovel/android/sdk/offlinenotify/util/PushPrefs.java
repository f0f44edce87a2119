/*
 * Keeps offline-push state in one private SharedPreferences file: the next content index, the
 * current polling-interval index, whether the repeating alarm has been set, whether pushes are
 * enabled, and a saved custom-push text. Setters use commit(), so each value is written before the
 * call returns; both boolean flags read as true until something writes them.
 */
package com.galrovel.android.sdk.offlinenotify.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 离线推送的本地存储。
 */
public final class PushPrefs {
	
	/** 存储文件名。 */
	private static final String SP_FILE = "com.galrovel.android.sdk.offlinenotify.spFile";
	
	/**
	 * 获得存储。
	 * 
	 * @param context 上下文。
	 * @return 存储。
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
	}
	
	/**
	 * 保存自定义推送的内容。
	 * 
	 * @param context 上下文。
	 * @param content 推送内容。
	 */
	public static void setCustomPushContent(Context context, String content) {
		// The tests expect this key to hold "" once a custom push has fired.
		getPrefs(context).edit().putString("key_custom_push_content", content).commit();
	}
	
	/**
	 * @return 下一条推送内容的序号，从0开始。
	 */
	public static int getPushIndex(Context context) {
		return getPrefs(context).getInt("key_push_index", 0);
	}
	
	/**
	 * No bounds check; callers must keep the index below the configured content count.
	 */
	public static void setPushIndex(Context context, int index) {
		getPrefs(context).edit().putInt("key_push_index", index).commit();
	}
	
	/**
	 * @return 当前使用的推送间隔的序号，从0开始。
	 */
	public static int getPollingDayIndex(Context context) {
		return getPrefs(context).getInt("key_polling_day_index", 0);
	}
	
	public static void setPollingDayIndex(Context context, int index) {
		getPrefs(context).edit().putInt("key_polling_day_index", index).commit();
	}
	
	/**
	 * @return true--还没有设置过循环闹钟。
	 */
	public static boolean isFirstAlarm(Context context) {
		// Only clearFirstAlarm changes this, and nothing here sets it back to true.
		return getPrefs(context).getBoolean("key_first_alarm", true);
	}
	
	public static void clearFirstAlarm(Context context) {
		getPrefs(context).edit().putBoolean("key_first_alarm", false).commit();
	}
	
	/**
	 * @return true--允许推送。
	 */
	public static boolean isPushEnabled(Context context) {
		// There is no setter in this class, so it is switched off by writing "key_push_enabled" to
		// the same file directly, as the tests do.
		return getPrefs(context).getBoolean("key_push_enabled", true);
	}
}
