/*
 * Reads the channel ID, game ID and per-carrier payment switches from assets/GalrovelConfig.xml,
 * opened as an entry of the installed APK file rather than through the AssetManager. Every call
 * re-opens and re-parses the file.
 */
package com.galrovel.android.sdk.offlinepay.libs.consume;

import android.content.Context;

import java.util.Map;

/**
 * 读取APK中assets/GalrovelConfig.xml的渠道、游戏ID与各运营商的支付开关。
 */
public final class SimCardChecker {

	/**
	 * 读取配置文件根节点下的各项配置。
	 * 
	 * @param context 应用的上下文。
	 * @return 配置项名称到值的映射。
	 */
	private static Map readConfig(Context context) {
		// Because the entry comes from the APK file, changing the application's publicSourceDir
		// changes what is read, which GalrovelPayTest uses to swap configs.
		final Map map = XmlMapParser.parseXmlToMap(ApkEntryReader
				.openApkEntry(context, "assets/GalrovelConfig.xml"));
		return (Map) map.get("config");
	}

	/**
	 * @return true--配置为支持中国移动设备支付。
	 */
	public static boolean isCmccDevice(Context context) {
		// Only the exact string "1" enables a carrier; "0", "true" or a missing key all give
		// false.
		return "1".equals(readConfig(context).get("CMCC"));
	}

	/**
	 * @return true--配置为支持中国联通设备支付。
	 */
	public static boolean isCuDevice(Context context) {
		return "1".equals(readConfig(context).get("CU"));
	}

	/**
	 * @return true--配置为支持中国电信设备支付。
	 */
	public static boolean isCtDevice(Context context) {
		return "1".equals(readConfig(context).get("CT"));
	}

	/**
	 * @return 配置的渠道号。
	 */
	public static String getChannel(Context context) {
		return (String) readConfig(context).get("ChannelID");
	}

	/**
	 * @return 配置的游戏ID。
	 */
	public static String getGameId(Context context) {
		return (String) readConfig(context).get("GameID");
	}
}
