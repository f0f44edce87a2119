package com.galrovel.android.sdk.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils
{
	public static boolean isNetworkAvailable(Context paramContext)
	{
		ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
		return (localNetworkInfo != null) && (localNetworkInfo.isAvailable());
	}
}
