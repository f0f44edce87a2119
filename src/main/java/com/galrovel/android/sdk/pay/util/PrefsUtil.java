package com.galrovel.android.sdk.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil
{
	public static void putLong(Context paramContext, String paramString1, String paramString2, long paramLong)
	{
		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences(paramString1, 0).edit();
		localEditor.putLong(paramString2, paramLong);
		localEditor.commit();
	}
}
