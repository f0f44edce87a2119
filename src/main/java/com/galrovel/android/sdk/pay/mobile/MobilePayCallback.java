/*
 * Turns the result code of a GameInterface billing into a GalrovelPay result and passes it to
 * PayResultDispatcher with the CMCC pay type. Code 1 is a success, 2 a failure and 3 a cancel; any
 * other code dispatches nothing and leaves the fields unchanged. The order id given at
 * construction is passed on, so unless it is GalrovelPay.OFF_LINE_ORDERID the dispatcher stores an
 * order for each of the three outcomes.
 */
package com.galrovel.android.sdk.pay.mobile;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.galrovel.android.sdk.pay.GalrovelPay;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;
import com.galrovel.android.sdk.pay.util.PayResultDispatcher;

final class MobilePayCallback
	implements GameInterface.IPayCallback
{
	private final Activity activity;
	private final GalrovelPayCallback payCallback;
	private final String chargePointId;
	private final String money;
	private final String orderId;
	/**
	 * Last mapped result code and message, both package-visible; they stay 0 and null until
	 * onResult sees code 1, 2 or 3.
	 */
	int resultCode;
	String resultMessage;

	MobilePayCallback(Activity activity, String chargePointId, String money, String orderId, GalrovelPayCallback payCallback)
	{
		this.activity = activity;
		this.chargePointId = chargePointId;
		this.money = money;
		this.orderId = orderId;
		this.payCallback = payCallback;
		this.resultCode = 0;
		this.resultMessage = null;
	}

	public final void onResult(int code, String billingIndex, Object extra)
	{
		switch (code)
		{
		case 1:
			this.resultCode = GalrovelPay.SUCCESS;
			this.resultMessage = "使用移动sdk支付：成功";
			PayResultDispatcher.dispatchResult(this.activity, this.resultCode, this.resultMessage, this.chargePointId, GalrovelPay.PAY_TYPE_SP_CMCC, this.money, this.orderId, this.payCallback);
			break;
		case 2:
			this.resultCode = GalrovelPay.FAILED;
			this.resultMessage = "使用移动sdk支付：失败";
			// The code added here is always 2, since only that case reaches this line.
			PayResultDispatcher.dispatchResult(this.activity, this.resultCode, this.resultMessage + ",resultcode=" + code, this.chargePointId, GalrovelPay.PAY_TYPE_SP_CMCC, this.money, this.orderId, this.payCallback);
			break;
		case 3:
			this.resultCode = GalrovelPay.CANCEL;
			this.resultMessage = "使用移动sdk支付：取消";
			PayResultDispatcher.dispatchResult(this.activity, this.resultCode, this.resultMessage, this.chargePointId, GalrovelPay.PAY_TYPE_SP_CMCC, this.money, this.orderId, this.payCallback);
		}
	}
}
