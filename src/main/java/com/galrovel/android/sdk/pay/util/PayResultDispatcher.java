package com.galrovel.android.sdk.pay.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.galrovel.android.sdk.offlinepay.libs.consume.PhoneInfo;
import com.galrovel.android.sdk.offlinepay.libs.consume.SimCardChecker;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

public final class PayResultDispatcher
{
	public static void dispatchResult(Activity paramActivity, int paramInt1, String paramString1, String paramString2, int paramInt2, String paramString3, String paramString4, GalrovelPayCallback paramGalrovelPayCallback)
	{
		int i = paramInt1;
		if (paramInt1 == 7)
			i = 0;
		// A success without order id is recorded at most once within three seconds
		if ((paramString4.equals("-1")) && (paramInt1 == 1)) {
			long l1 = System.currentTimeMillis();
			SharedPreferences localSharedPreferences = paramActivity.getSharedPreferences("com.galrovel.android.sdk.pay.sp_file", 0);
			long l2 = localSharedPreferences.getLong("last_pay_time", -1L);
			if ((l1 > (l2 > 0L ? l2 + 3000L : l2)) || (l1 < 0L)) {
				PrefsUtil.putLong(paramActivity, "com.galrovel.android.sdk.pay.sp_file", "last_pay_time", System.currentTimeMillis());

				OrderDatabase.insertOrder(paramActivity, PhoneInfo.getCarrierName(paramActivity), SimCardChecker.getChannel(paramActivity), 
						SimCardChecker.getGameId(paramActivity), paramString2, PhoneInfo.getImei(paramActivity), 
						paramInt2, paramString3, -1, Md5Util.md5(String.valueOf(l1) + PhoneInfo.getCarrierName(paramActivity)), String.valueOf(l1));
				ReportScheduler.startReportService(paramActivity);
			}
		}
		if (!paramString4.equals("-1"))
		{
			OrderDatabase.insertOrder(paramActivity, PhoneInfo.getCarrierName(paramActivity), SimCardChecker.getChannel(paramActivity), 
					SimCardChecker.getGameId(paramActivity), paramString2, PhoneInfo.getImei(paramActivity), 
					paramInt2, paramString3, paramInt1, paramString4, String.valueOf(System.currentTimeMillis()));
			ReportScheduler.startReportService(paramActivity);
		}
		if (paramGalrovelPayCallback != null)
			paramGalrovelPayCallback.callback(i, paramString2, paramString1);
	}
}
