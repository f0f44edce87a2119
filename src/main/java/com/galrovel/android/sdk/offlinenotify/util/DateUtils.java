package com.galrovel.android.sdk.offlinenotify.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具。
 */
public final class DateUtils {
	
	/**
	 * 格式化日期。
	 * 
	 * @param timeMillis 时间毫秒数。
	 * @return yyyy-MM-dd格式的日期。
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(long timeMillis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
	}
	
	/**
	 * 格式化日期时间。
	 * 
	 * @param timeMillis 时间毫秒数。
	 * @return yyyy-MM-dd HH:mm:ss格式的日期时间。
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(long timeMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
	}
}
