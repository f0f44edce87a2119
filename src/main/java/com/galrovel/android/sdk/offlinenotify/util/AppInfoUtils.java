package com.galrovel.android.sdk.offlinenotify.util;

import android.content.pm.PackageManager;

/**
 * 应用信息工具。
 */
public final class AppInfoUtils {
	
	/**
	 * 获得应用的名称。
	 * 
	 * @param pm 包管理器。
	 * @param packageName 包名。
	 * @return 应用的名称，找不到该应用时为空字符串。
	 */
	public static String getAppName(PackageManager pm, String packageName) {
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
