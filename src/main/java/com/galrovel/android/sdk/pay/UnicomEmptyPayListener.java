package com.galrovel.android.sdk.pay;

import com.unicom.dcLoader.Utils;

final class UnicomEmptyPayListener
	implements Utils.UnipayPayResultListener
{
	public final void PayResult(String paramString1, int paramInt1, int paramInt2, String paramString2) {}
}
