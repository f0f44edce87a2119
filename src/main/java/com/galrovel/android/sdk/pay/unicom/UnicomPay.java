/*
 * Starts a Unicom payment for a charge point, using the Unicom pay code from the consume info for
 * chargePointId. The result goes to a UnicomPayResultListener built with the activity, caller
 * callback, amount and order id.
 */
package com.galrovel.android.sdk.pay.unicom;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.galrovel.android.sdk.offlinepay.libs.consume.ConsumeInfoParser;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

import java.text.Format;
import java.text.SimpleDateFormat;

public final class UnicomPay
{

	@SuppressLint("SimpleDateFormat")
	private static final Format dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	public static void startPayment(Activity activity, String money, final String orderId, String chargePointId, GalrovelPayCallback callback) {
		
		String payCode = ConsumeInfoParser.findConsumeInfo(activity, chargePointId).getUnicomPayCode();
		Utils.getInstances().pay(activity, payCode, 
				new UnicomPayResultListener(activity, callback, chargePointId, money, orderId));
	}
}
