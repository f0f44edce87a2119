/*
 * Marks in PayPrefs that orders need reporting, then starts ReportService to report them; the flag
 * is written before the service is started.
 */
package com.galrovel.android.sdk.pay.util;

import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.pay.ReportService;

public final class ReportScheduler 
{
	public static void startReportService(Context context)
	{
		PayPrefs.setReportNeeded(context, true);
		Intent intent = new Intent(context, ReportService.class);
		context.startService(intent);
	}
}
