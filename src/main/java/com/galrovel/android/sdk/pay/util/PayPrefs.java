/*
 * Writes a report-needed flag and the last pay request time to the shared preferences file
 * com.galrovel.android.sdk.pay.sp_file.
 */
package com.galrovel.android.sdk.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PayPrefs
{

	public static void setReportNeeded(Context context, boolean needed)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences("com.galrovel.android.sdk.pay.sp_file", Context.MODE_PRIVATE).edit();
		editor.putBoolean("is_order_report_needed", needed);
		// commit writes synchronously, so the flag is stored before setReportNeeded returns.
		editor.commit();
	}

	public static void saveLastPayRequestTime(Context context) {
		PrefsUtil.putLong(context, "com.galrovel.android.sdk.pay.sp_file", "last_pay_request", System.currentTimeMillis());
	}
}
