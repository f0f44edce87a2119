package com.galrovel.android.sdk.pay.mobile;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.galrovel.android.sdk.offlinepay.libs.consume.ConsumeInfoParser;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

public final class MobilePay
{
	public static void startPayment(Activity paramActivity, String paramString1, String paramString2, String paramString3, GalrovelPayCallback paramGalrovelPayCallback)
	{
		GameInterface.doBilling(paramActivity, 2, 2, ConsumeInfoParser.findConsumeInfo(paramActivity, paramString3).getMobilePayCode(), null, new MobilePayCallback(paramActivity, paramString3, paramString1, paramString2, paramGalrovelPayCallback));
	}
}
