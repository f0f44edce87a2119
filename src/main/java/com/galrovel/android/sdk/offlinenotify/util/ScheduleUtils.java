/*
 * Reads push settings from the "config" element of the asset GalrovelPushConfig.xml, opening and
 * parsing the file again on every getter call. Values come back as raw strings, so callers parse
 * hours, weekdays and the dash-separated interval list themselves, and a key absent from the file
 * gives null.
 */
package com.galrovel.android.sdk.offlinenotify.util;

import android.content.Context;

import com.galrovel.android.sdk.offlinepay.libs.consume.XmlMapParser;

import java.io.IOException;
import java.util.Map;

/**
 * 推送计划，读取自assets/GalrovelPushConfig.xml。
 */
public final class ScheduleUtils {
	
	/**
	 * 读取推送配置。
	 * 
	 * @param context 上下文。
	 * @return 配置项名称到值的映射。
	 */
	private static Map readConfig(Context context) {
		try {
			// If the parsed map has no "config" entry this is null, and every getter then throws
			// NullPointerException.
			return (Map) XmlMapParser.parseXmlToMap(
					context.getAssets().open("GalrovelPushConfig.xml")).get("config");
		} catch (IOException e) {
			e.printStackTrace();
			// Turns a missing asset into an unchecked error, so callers need no try block.
			throw new RuntimeException("可能没有在文件assets/GalrovelPushConfig.xml中配置推送？");
		}
	}
	
	/**
	 * @return 每天推送的小时。
	 */
	public static String getActiveHour(Context context) {
		return (String) readConfig(context).get("activeHour");
	}
	
	/**
	 * @return 推送间隔的天数，如"1-3-7"。
	 */
	public static String getPollingIntervals(Context context) {
		return (String) readConfig(context).get("pollingIntervals");
	}
	
	/**
	 * @param n 推送内容的序号，从1开始。
	 * @return 第n条推送内容。
	 */
	public static String getPushContent(Context context, int n) {
		// n is 1-based: n = 1 reads "pushContent1".
		return (String) readConfig(context).get("pushContent" + n);
	}
	
	/**
	 * @return 从pushContent1起连续配置的推送内容条数。
	 */
	public static int getPushContentCount(Context context) {
		final Map config = readConfig(context);
		int count = 0;
		// Counting stops at the first gap: with pushContent1, pushContent2 and pushContent4
		// configured the result is 2, and pushContent4 is never counted.
		while (config.containsKey("pushContent" + (count + 1))) {
			count++;
		}
		return count;
	}
	
	/**
	 * @return 定时推送的星期，"1".."7"，7为星期日。
	 */
	public static String getTimingDayOfWeek(Context context) {
		return (String) readConfig(context).get("timingDayOfWeek");
	}
	
	/**
	 * @return 定时推送的小时。
	 */
	public static String getTimingHour(Context context) {
		return (String) readConfig(context).get("timingHour");
	}
	
	/**
	 * @return 定时推送的内容。
	 */
	public static String getTimingContent(Context context) {
		return (String) readConfig(context).get("timingContent");
	}
}
