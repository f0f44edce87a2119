/*
 * Forwards each outcome from the Egame payment SDK to PayResultDispatcher as a success, failure or
 * cancel, tagged with the telecom pay type and with the charge point and amount fixed at
 * construction. Every result carries GalrovelPay.OFF_LINE_ORDERID, so the dispatcher stores a
 * local order only for a success, and then at most once per three seconds.
 */
package com.galrovel.android.sdk.pay;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.galrovel.android.sdk.pay.util.PayResultDispatcher;

import java.util.Map;

final class EgamePayAdapter
	implements EgamePayListener
{
	private final Activity activity;
	private final String chargePointId;
	private final GalrovelPayCallback payCallback;

	private final String money;

	EgamePayAdapter(Activity activity, String chargePointId, String money, GalrovelPayCallback payCallback)
	{
		this.activity = activity;
		this.chargePointId = chargePointId;
		this.money = money;
		this.payCallback = payCallback;
	}

	public final void paySuccess(Map params)
	{
		PayResultDispatcher.dispatchResult(this.activity, GalrovelPay.SUCCESS, "使用爱游戏支付方式支付，成功", this.chargePointId, GalrovelPay.PAY_TYPE_SP_TELE, this.money, GalrovelPay.OFF_LINE_ORDERID, this.payCallback);
	}

	/**
	 * The SDK error code is added to the message so the caller's callback can see why the payment
	 * failed; the params map is not read.
	 */
	public final void payFailed(Map params, int errorCode)
	{
		PayResultDispatcher.dispatchResult(this.activity, GalrovelPay.FAILED, "使用爱游戏支付方式支付，失败，errorInt=" + errorCode, this.chargePointId, GalrovelPay.PAY_TYPE_SP_TELE, this.money, GalrovelPay.OFF_LINE_ORDERID, this.payCallback);
	}

	public final void payCancel(Map params)
	{
		PayResultDispatcher.dispatchResult(this.activity, GalrovelPay.CANCEL, "使用爱游戏支付方式支付，取消", this.chargePointId, GalrovelPay.PAY_TYPE_SP_TELE, this.money, GalrovelPay.OFF_LINE_ORDERID, this.payCallback);
	}
}
