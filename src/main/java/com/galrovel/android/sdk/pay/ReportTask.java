/*
 * Uploads a batch of stored orders to the payment query service on a background thread, one HTTP
 * request per order, and hands back those that did not get status 0. Back on the main thread, the
 * failed orders are written to OrderDatabase again, reportFinished on ReportService records
 * whether the whole batch went through, and scheduleRetry is called in either case.
 */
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

	ReportTask(ReportService reportService, List orders)
	{
		this.reportService = reportService;
		this.orders = orders;
	}

	protected final Object doInBackground(Object[] params)
	{
		// Orders whose report fails are collected so they can be stored again
		List failedOrders = new ArrayList();
		Iterator iterator = this.orders.iterator();
		while (iterator.hasNext()) {
			Map order = (Map)iterator.next();
			String orderId = (String)order.get("orderID");
			// The stored time is epoch milliseconds as text, so each order must carry a numeric
			// time or Long.parseLong throws and the task does not finish.
			String time = DateFormats.formatDate(Long.parseLong((String)order.get("time")));
			String state = (String)order.get("state");
			HttpResponse response = HttpRequest.request(
					reportService.getApplicationContext(), 
					"http://pay.vendor.example/unionpay/QueryService.php", new String[]{
					"orderid", "merchantOrderTime", "payresult" }, new String[]{ orderId,
					time, state });
			
			// Any non-zero status counts as a failure; the order is kept for another attempt and
			// the loop goes on with the next one.
			if (response.getStatus() != 0)
				failedOrders.add(order);
		}
		return failedOrders;
	}

	protected final void onPostExecute(Object result) {
		List failedOrders = (List)result;
		super.onPostExecute(failedOrders);
		// An empty list means every order was reported; otherwise the failed ones go back into the
		// orders table, where a later run can take them again.
		if (failedOrders.size() == 0) {
			this.reportService.reportFinished = true;
		} else {
			this.reportService.reportFinished = false;
			OrderDatabase.insertOrders(this.reportService.getApplicationContext(), failedOrders);
		}
		this.reportService.scheduleRetry();
	}
}
