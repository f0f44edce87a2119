/*
 * Reads SIM and subscriber details through TelephonyManager. isSimReady compares the SIM state
 * with SIM_STATE_READY, and getImei returns the device id, or an empty string when there is none.
 * getCarrierName turns the two digits after the three-digit country code into a carrier label. It
 * takes them from the IMSI when one is available and otherwise from the SIM operator code.
 */
package com.galrovel.android.sdk.offlinepay.libs.consume;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取手机基本信息的类。
 */
public final class PhoneInfo {
	
	/**
	 * 是否有SIM卡。
	 * 
	 * @param context 应用的上下文。
	 * @return true--有SIM卡，false--无SIM卡。
	 */
	public static boolean isSimReady(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
	
	/**
	 * 获得设备的IMEI编码。
	 * 
	 * @param context 应用的上下文。
	 * @return 设备的imei，可能为空字符串。
	 */
	public static String getImei(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null) {
			imei = "";
		}
		return imei;
	}
	
	/**
	 * 获取运营商对应的sp值。
	 * 
	 * @param context 应用的上下文。
	 * @return 运营商对应的sp值。
	 */
	public static String getCarrierName(Context context) {
		String spValue = "";
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (imsi == null) {
			imsi = "";
		}
		
		if (!imsi.equals("")) {
			// Example: an IMSI beginning 46002 gives "02" and so "CMCC"; a code outside the table
			// leaves the empty string.
			String type = imsi.substring(3, 5);
			if (type.equals("00") || type.equals("02")
					|| type.equals("07")) {
				spValue = "CMCC";
			} else if (type.equals("01") || type.equals("06")) {
				spValue = "CU";
			} else if (type.equals("03") || type.equals("05")) {
				spValue = "CT";
			}
		} else {
			// Used only when no IMSI is available; it uses the same digit table, and the result
			// stays empty when this code is missing too.
			String operator = tm.getSimOperator();
			if (operator == null) {
				operator = "";
			}
			if (!operator.equals("")) {
				String type = operator.substring(3, 5);
				if (type.equals("00") || type.equals("02")
						|| type.equals("07")) {
					spValue = "CMCC";
				} else if (type.equals("01") || type.equals("06")) {
					spValue = "CU";
				} else if (type.equals("03") || type.equals("05")) {
					spValue = "CT";
				}
			}
		}
		
		return spValue;
	}
}
