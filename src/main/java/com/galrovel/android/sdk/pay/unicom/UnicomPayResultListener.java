package com.galrovel.android.sdk.pay.unicom;

import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;
import com.galrovel.android.sdk.pay.util.PayResultDispatcher;

public final class UnicomPayResultListener
	implements Utils.UnipayPayResultListener
{
	private GalrovelPayCallback payCallback;
	private Activity activity;
	private int payType = 7;
	private String chargePointId;
	private String money;
	private String orderId;

	public UnicomPayResultListener() {}

	public UnicomPayResultListener(Activity paramActivity, GalrovelPayCallback paramGalrovelPayCallback, String paramString1, String paramString2, String paramString3)
	{
		this.activity = paramActivity;
		this.payCallback = paramGalrovelPayCallback;
		this.chargePointId = paramString1;
		this.money = paramString2;
		this.orderId = paramString3;
	}

	public final void PayResult(String paramString1, int paramInt1, int paramInt2, String paramString2) {
		switch (paramInt1) {
		case 1:
			PayResultDispatcher.dispatchResult(this.activity, 1, "使用联通沃商店支付sdk: 成功", this.chargePointId, this.payType, this.money, this.orderId, this.payCallback);
			break;
		case 2:
			PayResultDispatcher.dispatchResult(this.activity, 0, "使用联通沃商店支付sdk: 失败,paycode=" + paramString1 + "flag2=" + paramInt2 + ",error=" + paramString2, this.chargePointId, this.payType, this.money, this.orderId, this.payCallback);
			break;
		case 3:
			PayResultDispatcher.dispatchResult(this.activity, 2, "使用联通沃商店支付sdk: 取消", this.chargePointId, this.payType, this.money, this.orderId, this.payCallback);
		}
	}
}
