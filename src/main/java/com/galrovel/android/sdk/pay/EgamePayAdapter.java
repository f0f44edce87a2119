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

	EgamePayAdapter(Activity paramActivity, String paramString1, String paramString2, GalrovelPayCallback paramGalrovelPayCallback)
	{
		this.activity = paramActivity;
		this.chargePointId = paramString1;
		this.money = paramString2;
		this.payCallback = paramGalrovelPayCallback;
	}

	public final void paySuccess(Map paramMap)
	{
		PayResultDispatcher.dispatchResult(this.activity, 1, "使用爱游戏支付方式支付，成功", this.chargePointId, 12, this.money, "-1", this.payCallback);
	}

	public final void payFailed(Map paramMap, int paramInt)
	{
		PayResultDispatcher.dispatchResult(this.activity, 0, "使用爱游戏支付方式支付，失败，errorInt=" + paramInt, this.chargePointId, 12, this.money, "-1", this.payCallback);
	}

	public final void payCancel(Map paramMap)
	{
		PayResultDispatcher.dispatchResult(this.activity, 2, "使用爱游戏支付方式支付，取消", this.chargePointId, 12, this.money, "-1", this.payCallback);
	}
}
