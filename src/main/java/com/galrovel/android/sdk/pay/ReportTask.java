package com.galrovel.android.sdk.pay;

import android.os.AsyncTask;

import com.galrovel.android.sdk.offlinepay.libs.consume.DateFormats;
import com.galrovel.android.sdk.pay.util.HttpRequest;
import com.galrovel.android.sdk.pay.util.HttpResponse;
import com.galrovel.android.sdk.pay.util.OrderDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ReportTask extends AsyncTask 
{
	final ReportService reportService;
	private final List orders;

	ReportTask(ReportService paramReportService, List paramList)
	{
		this.reportService = paramReportService;
		this.orders = paramList;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		// Orders whose report fails are collected so they can be stored again
		List list = new ArrayList();
		Iterator localIterator = this.orders.iterator();
		while (localIterator.hasNext()) {
			Map localMap = (Map)localIterator.next();
			String str1 = (String)localMap.get("orderID");
			String str2 = DateFormats.formatDate(Long.parseLong((String)localMap.get("time")));
			String str3 = (String)localMap.get("state");
			HttpResponse localHttpResponse = HttpRequest.request(
					reportService.getApplicationContext(), 
					"http://pay.vendor.example/unionpay/QueryService.php", new String[]{
					"orderid", "merchantOrderTime", "payresult" }, new String[]{ str1,
					str2, str3 });
			
			if (localHttpResponse.getStatus() != 0)
				list.add(localMap);
		}
		return list;
	}

	protected final void onPostExecute(Object paramObject) {
		List localList = (List)paramObject;
		super.onPostExecute(localList);
		if (localList.size() == 0) {
			this.reportService.reportFinished = true;
		} else {
			this.reportService.reportFinished = false;
			OrderDatabase.insertOrders(this.reportService.getApplicationContext(), localList);
		}
		this.reportService.scheduleRetry();
	}
}
