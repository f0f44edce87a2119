/*
 * Records the outcome of a payment and reports it to the caller. NO_ALIPAY_PLUGIN reaches the
 * callback as FAILED. With the offline order id, only a success is stored, with state -1 and an id
 * made from the time and carrier name. With any other order id, every outcome is stored with its
 * original result code. Each stored order starts ReportService.
 */
package com.galrovel.android.sdk.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.galrovel.android.sdk.offlinepay.libs.consume.PhoneInfo;
import com.galrovel.android.sdk.offlinepay.libs.consume.SimCardChecker;
import com.galrovel.android.sdk.pay.GalrovelPay;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

public final class PayResultDispatcher
{
	public static void dispatchResult(Activity activity, int resultCode, String message, String chargePointId, int payType, String money, String orderId, GalrovelPayCallback payCallback)
	{
		int code = resultCode;
		if (resultCode == GalrovelPay.NO_ALIPAY_PLUGIN)
			code = GalrovelPay.FAILED;
		// A success without order id is recorded at most once within three seconds
		if ((orderId.equals(GalrovelPay.OFF_LINE_ORDERID)) && (resultCode == GalrovelPay.SUCCESS)) {
			long now = System.currentTimeMillis();
			SharedPreferences prefs = activity.getSharedPreferences("com.galrovel.android.sdk.pay.sp_file", Context.MODE_PRIVATE);
			long lastPayTime = prefs.getLong("last_pay_time", -1L);
			if ((now > (lastPayTime > 0L ? lastPayTime + 3000L : lastPayTime)) || (now < 0L)) {
				PrefsUtil.putLong(activity, "com.galrovel.android.sdk.pay.sp_file", "last_pay_time", System.currentTimeMillis());

				OrderDatabase.insertOrder(activity, PhoneInfo.getCarrierName(activity), SimCardChecker.getChannel(activity), 
						SimCardChecker.getGameId(activity), chargePointId, PhoneInfo.getImei(activity), 
						payType, money, -1, Md5Util.md5(String.valueOf(now) + PhoneInfo.getCarrierName(activity)), String.valueOf(now));
				ReportScheduler.startReportService(activity);
			}
		}
		if (!orderId.equals(GalrovelPay.OFF_LINE_ORDERID))
		{
			OrderDatabase.insertOrder(activity, PhoneInfo.getCarrierName(activity), SimCardChecker.getChannel(activity), 
					SimCardChecker.getGameId(activity), chargePointId, PhoneInfo.getImei(activity), 
					payType, money, resultCode, orderId, String.valueOf(System.currentTimeMillis()));
			ReportScheduler.startReportService(activity);
		}
		if (payCallback != null)
			payCallback.callback(code, chargePointId, message);
	}
}
