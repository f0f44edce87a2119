package com.galrovel.android.sdk.pay.mobile;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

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
	int resultCode;
	String resultMessage;

	MobilePayCallback(Activity paramActivity, String paramString1, String paramString2, String paramString3, GalrovelPayCallback paramGalrovelPayCallback)
	{
		this.activity = paramActivity;
		this.chargePointId = paramString1;
		this.money = paramString2;
		this.orderId = paramString3;
		this.payCallback = paramGalrovelPayCallback;
		this.resultCode = 0;
		this.resultMessage = null;
	}

	public final void onResult(int paramInt, String paramString, Object paramObject)
	{
		switch (paramInt)
		{
		case 1:
			this.resultCode = 1;
			this.resultMessage = "使用移动sdk支付：成功";
			PayResultDispatcher.dispatchResult(this.activity, this.resultCode, this.resultMessage, this.chargePointId, 6, this.money, this.orderId, this.payCallback);
			break;
		case 2:
			this.resultCode = 0;
			this.resultMessage = "使用移动sdk支付：失败";
			PayResultDispatcher.dispatchResult(this.activity, this.resultCode, this.resultMessage + ",resultcode=" + paramInt, this.chargePointId, 6, this.money, this.orderId, this.payCallback);
			break;
		case 3:
			this.resultCode = 2;
			this.resultMessage = "使用移动sdk支付：取消";
			PayResultDispatcher.dispatchResult(this.activity, this.resultCode, this.resultMessage, this.chargePointId, 6, this.money, this.orderId, this.payCallback);
		}
	}
}
