package com.galrovel.android.sdk.pay.util;

import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.pay.ReportService;

public final class ReportScheduler 
{
	public static void startReportService(Context paramContext)
	{
		PayPrefs.setReportNeeded(paramContext, true);
		Intent localIntent = new Intent(paramContext, ReportService.class);
		paramContext.startService(localIntent);
	}
}
