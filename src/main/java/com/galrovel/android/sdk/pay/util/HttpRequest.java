package com.galrovel.android.sdk.pay.util;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class HttpRequest
{
	// POSTs keys=values form-encoded; status 0 with the body's stream on HTTP 200, else non-zero with a message
	public static HttpResponse request(Context paramContext, String paramString, String[] paramArrayOfString1, String[] paramArrayOfString2)
	{
		try {
			StringBuilder localStringBuilder = new StringBuilder();
			for (int i = 0; i < paramArrayOfString1.length; i++) {
				if (i > 0)
					localStringBuilder.append("&");
				localStringBuilder.append(URLEncoder.encode(paramArrayOfString1[i], "UTF-8")).append("=")
						.append(URLEncoder.encode(String.valueOf(paramArrayOfString2[i]), "UTF-8"));
			}
			HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
			localHttpURLConnection.setConnectTimeout(15000);
			localHttpURLConnection.setReadTimeout(15000);
			localHttpURLConnection.setDoOutput(true);
			localHttpURLConnection.setRequestMethod("POST");
			localHttpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
			localOutputStream.write(localStringBuilder.toString().getBytes("UTF-8"));
			localOutputStream.close();
			int j = localHttpURLConnection.getResponseCode();
			if (j != HttpURLConnection.HTTP_OK)
				return new HttpResponse(j, "服务器返回：" + j, null);
			return new HttpResponse(0, null, localHttpURLConnection.getInputStream());
		} catch (Exception localException) {
			return new HttpResponse(-1, localException.toString(), null);
		}
	}
}
