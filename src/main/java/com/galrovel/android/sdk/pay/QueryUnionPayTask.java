/*
 * Background task that reports each UnionPay order to a query endpoint with its order ID,
 * formatted time and state. It collects the orders whose request status is nonzero. On the main
 * thread, it writes those back to the order database, marks the report unfinished, and hands
 * control back to the service's retry logic.
 */
package com.galrovel.android.sdk.pay;

import android.os.AsyncTask;

import com.galrovel.android.sdk.offlinepay.libs.consume.DateFormats;
import com.galrovel.android.sdk.pay.util.HttpRequest;
import com.galrovel.android.sdk.pay.util.OrderDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class QueryUnionPayTask extends AsyncTask {
  final ReportResultCallback parentCallback;
  private final List orders;

  QueryUnionPayTask(final ReportResultCallback reportResultCallback, final List unionOrders) {
    parentCallback = reportResultCallback;
    orders = unionOrders;
  }

  @Override
  protected final Object doInBackground(final Object... arg0) {
    final List orderReportFailed = new ArrayList();
    for (final Object o : orders) {
      final Map order = (Map) o;
      final String orderID = (String) order.get("orderID");
      // The time field is stored as a millisecond string and is sent as fourteen digits.
      final String time = DateFormats.formatDate(Long.parseLong((String) order.get("time")));
      final String resultCode = (String) order.get("state");
      // Any nonzero status counts as a failed report for that order.
      if (HttpRequest.request(parentCallback.service.getApplicationContext(), "http://pay.vendor.example/unionpay/QueryService.php", new String[] {
          "orderid", "merchantOrderTime", "payresult" }, new String[] { orderID, time, resultCode }).getStatus() != 0) {
        orderReportFailed.add(order);
      }
    }
    return orderReportFailed;
  }

  @Override
  protected final void onPostExecute(final Object result) {
    super.onPostExecute(result);
    final List unionFailedList = (List) result;

    if (unionFailedList.size() != 0) {
      // This is only cleared on failure, so success keeps whatever flag the offline upload result
      // set.
      parentCallback.service.reportFinished = false;
      // 如果不是空表示有订单上报失败了
      OrderDatabase.insertOrders(parentCallback.service.getApplicationContext(), unionFailedList);
      // 上报失败的入数据库
    }
    // Always called, so the service loop continues whether or not orders failed.
    parentCallback.service.scheduleRetry();
  }
}
