package com.galrovel.android.sdk.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PayPrefs
{

	public static void setReportNeeded(Context paramContext, boolean paramBoolean)
	{
		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.galrovel.android.sdk.pay.sp_file", 0).edit();
		localEditor.putBoolean("is_order_report_needed", paramBoolean);
		localEditor.commit();
	}

	public static void saveLastPayRequestTime(Context paramContext) {
		PrefsUtil.putLong(paramContext, "com.galrovel.android.sdk.pay.sp_file", "last_pay_request", System.currentTimeMillis());
	}
}
