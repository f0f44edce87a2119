/*
 * Sends one form-encoded POST and wraps every outcome in an HttpResponse instead of throwing. On
 * success the caller receives the open response stream and must read and close it.
 */
package com.galrovel.android.sdk.pay.util;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class HttpRequest
{
	// POSTs keys=values form-encoded; status 0 with the body's stream on HTTP 200, else non-zero with a message
	public static HttpResponse request(Context context, String url, String[] keys, String[] values)
	{
		try {
			StringBuilder body = new StringBuilder();
			// Keys and values pair by index; a values array shorter than keys throws inside the
			// try and comes back as status -1, and String.valueOf turns a null value into the text
			// "null".
			for (int i = 0; i < keys.length; i++) {
				if (i > 0)
					body.append("&");
				body.append(URLEncoder.encode(keys[i], "UTF-8")).append("=")
						.append(URLEncoder.encode(String.valueOf(values[i]), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			// Both limits are 15 seconds; a timeout lands in the catch as status -1.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int responseCode = connection.getResponseCode();
			// Any status other than 200, including 201 or 204, is returned as a failure carrying
			// the HTTP code itself.
			if (responseCode != HttpURLConnection.HTTP_OK)
				return new HttpResponse(responseCode, "服务器返回：" + responseCode, null);
			return new HttpResponse(0, null, connection.getInputStream());
		} catch (Exception e) {
			// -1 never matches an HTTP status, so callers can tell a local exception from a server
			// reply.
			return new HttpResponse(-1, e.toString(), null);
		}
	}
}
