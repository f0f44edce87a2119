/*
 * Starts a GameInterface billing for a charge point, using the mobile pay code looked up in the
 * consume info for chargePointId. The result comes back through a MobilePayCallback that carries
 * the activity, amount, order id and caller callback.
 */
package com.galrovel.android.sdk.pay.mobile;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.galrovel.android.sdk.offlinepay.libs.consume.ConsumeInfoParser;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

public final class MobilePay
{
	public static void startPayment(Activity activity, String money, String orderId, String chargePointId, GalrovelPayCallback callback)
	{
		GameInterface.doBilling(activity, 2, 2, ConsumeInfoParser.findConsumeInfo(activity, chargePointId).getMobilePayCode(), null, new MobilePayCallback(activity, chargePointId, money, orderId, callback));
	}
}
