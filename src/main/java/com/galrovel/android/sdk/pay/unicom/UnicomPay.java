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

	public static void pay2(Activity paramActivity, String paramString1, final String paramString2, String paramString3, GalrovelPayCallback paramGalrovelPayCallback) {
		
		String str1 = "使用联通sdk进行支付：[金额：" + paramString1 + ",订单号：" + paramString2 + "]";
		String payCode = ConsumeInfoParser.findConsumeInfo(paramActivity, paramString3).getUnicomPayCode();
		Utils.getInstances().pay(paramActivity, payCode, 
				new UnicomPayResultListener(paramActivity, paramGalrovelPayCallback, paramString3, paramString1, paramString2));
	}
}
