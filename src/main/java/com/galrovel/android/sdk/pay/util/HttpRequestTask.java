/*
 * Runs one HTTP request through HttpRequest off the main thread and hands the response body to a
 * DataCallback on the main thread. The request comes as a map in params[0] with "url", "keys" and
 * "values". The background step packs status, body and message into a result map, and
 * onPostExecute closes any progress dialog before passing on only the body.
 */
package com.galrovel.android.sdk.pay.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.galrovel.android.sdk.offlinepay.libs.consume.StreamReader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequestTask extends AsyncTask
{
	private ProgressDialog progressDialog;
	
	private Context context;
	private DataCallback callback;
	private boolean showProgress;

	protected final Object doInBackground(Object[] params)
	{
		Map map = ((Map)params[0]);
		String url = (String)map.get("url");
		String[] keys = (String[])map.get("keys");
		String[] values = (String[])map.get("values");
		HttpResponse response = HttpRequest.request(context, url, keys, values);
		int status = response.getStatus();
		InputStream stream = response.getStream();
		String message = response.getMessage();
		
		Map result = new HashMap();
		result.put("status", status);
		// A null stream leaves "data" unset, so the callback later receives null.
		if (stream != null)
			result.put("data", StreamReader.readStreamToString(stream));
		result.put("msg", message);
		return result;
	}

	protected final void onPostExecute(Object o)
	{
		Map map = (Map)o;
		super.onPostExecute(map);
		// The dialog is closed before the callback runs, so it is gone by the time the caller sees
		// the data.
		if ((showProgress) && (progressDialog != null) && (progressDialog.isShowing()))
		{
			progressDialog.dismiss();
			progressDialog = null;
		}

		String data = null;
		if (map.get("data") != null)
			data = (String)map.get("data");

		if (callback != null)
			callback.onData(data);
	}

	public HttpRequestTask(Context context, DataCallback callback)
	{
		this.context = context;
		this.callback = callback;
		this.showProgress = false;
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		// A ProgressDialog needs an Activity context, so the dialog is shown only when
		// showProgress is set and the context is an Activity.
		if ((showProgress) && ((context instanceof Activity)))
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("数据交互中，请稍后...");
			progressDialog.show();
		}
	}
}
