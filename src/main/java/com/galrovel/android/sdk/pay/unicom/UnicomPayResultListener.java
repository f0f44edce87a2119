/*
 * Maps the flag of a Unicom pay result to a GalrovelPay outcome and sends it to
 * PayResultDispatcher, with the CU pay type and the activity, charge point, amount, order id and
 * callback given at construction. Flag 1 is success, 2 failure and 3 cancel; any other flag
 * dispatches nothing.
 */
package com.galrovel.android.sdk.pay.unicom;

import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.galrovel.android.sdk.pay.GalrovelPay;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;
import com.galrovel.android.sdk.pay.util.PayResultDispatcher;

public final class UnicomPayResultListener
	implements Utils.UnipayPayResultListener
{
	private GalrovelPayCallback payCallback;
	private Activity activity;
	private int payType = GalrovelPay.PAY_TYPE_SP_CU;
	private String chargePointId;
	private String money;
	private String orderId;

	/**
	 * Leaves every field except payType null.
	 */
	public UnicomPayResultListener() {}

	public UnicomPayResultListener(Activity activity, GalrovelPayCallback payCallback, String chargePointId, String money, String orderId)
	{
		this.activity = activity;
		this.payCallback = payCallback;
		this.chargePointId = chargePointId;
		this.money = money;
		this.orderId = orderId;
	}

	public final void PayResult(String payCode, int flag, int flag2, String error) {
		switch (flag) {
		case 1:
			PayResultDispatcher.dispatchResult(this.activity, GalrovelPay.SUCCESS, "使用联通沃商店支付sdk: 成功", this.chargePointId, this.payType, this.money, this.orderId, this.payCallback);
			break;
		case 2:
			// On failure the pay code, the second flag and the SDK error text go into the message
			// passed to the caller.
			PayResultDispatcher.dispatchResult(this.activity, GalrovelPay.FAILED, "使用联通沃商店支付sdk: 失败,paycode=" + payCode + "flag2=" + flag2 + ",error=" + error, this.chargePointId, this.payType, this.money, this.orderId, this.payCallback);
			break;
		case 3:
			PayResultDispatcher.dispatchResult(this.activity, GalrovelPay.CANCEL, "使用联通沃商店支付sdk: 取消", this.chargePointId, this.payType, this.money, this.orderId, this.payCallback);
		}
	}
}
