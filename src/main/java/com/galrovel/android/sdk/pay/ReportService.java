/*
 * Background service that uploads stored payment orders and retries until done. Each pass takes
 * orders from the database, drops offline sentinel orders, and splits the rest into UnionPay and
 * other orders. Other orders go in one batched HTTP request whose callback then queries the union
 * orders, and each chain ends in scheduleRetry. reportFinished and attemptCount are shared with
 * those callbacks, and a preference flag can restart the loop.
 */
package com.galrovel.android.sdk.pay;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.galrovel.android.sdk.offlinenotify.util.AppInfoUtils;
import com.galrovel.android.sdk.pay.util.HttpRequestTask;
import com.galrovel.android.sdk.pay.util.OrderDatabase;
import com.galrovel.android.sdk.pay.util.PayPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportService extends Service {
  /**
   * Written by the result callbacks; it decides whether scheduleRetry makes another attempt.
   */
  boolean reportFinished;
  /**
   * Counts passes since the last fresh start, capping retries.
   */
  private int attemptCount;

  @Override
  public IBinder onBind(final Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    attemptCount = 0;
    reportFinished = false;
    reportOrders();
  }

  private void reportOrders() {
    attemptCount++;
    PayPrefs.setReportNeeded(getApplicationContext(), false);
    // Failed orders are written back with insertOrders by the callbacks; sentinel-ID orders
    // filtered below are not written back by this code.
    final List orders = OrderDatabase.takeOrders(getApplicationContext());
    final List filteredOrders = new ArrayList();
    for (final Object o : orders) {
      final Map order = (Map) o;
      if (!((String) order.get("orderID")).equals(GalrovelPay.OFF_LINE_ORDERID)) {
        filteredOrders.add(order);
      }
    }
    // With nothing to send, the pass counts as finished and scheduleRetry normally stops the
    // service.
    if (filteredOrders.size() == 0) {
      reportFinished = true;
      scheduleRetry();
      return;
    }
    final List offlineOrders = new ArrayList();
    final List unionOrders = new ArrayList();
    // The type is chosen by parsing payType; value 10 marks a UnionPay order, and a non-numeric
    // payType throws.
    splitOrders(filteredOrders, offlineOrders, unionOrders);
    if (offlineOrders.size() != 0) {
      final StringBuilder builder = new StringBuilder();
      for (final Object o : offlineOrders) {
        final Map order = (Map) o;
        if (!((String) order.get("orderID")).equals(GalrovelPay.OFF_LINE_ORDERID)) {
          // Each record is
          // sp-appName,channel,gameID,chargePointID,imei,payType,money,state,orderID and ends with
          // a semicolon, so all records travel in the single "para" value.
          builder.append(((String) order.get("sp")) +

                         "-" + AppInfoUtils.getAppName(getApplicationContext().getPackageManager(), getApplicationContext().getPackageName()) + ","

                         + ((String) order.get("channel")) + ","

                         + ((String) order.get("gameID")) + ","

                         + ((String) order.get("chargePointID")) + ","

                         + ((String) order.get("imei")) + ","

                         + ((String) order.get("payType")) + ","

                         + ((String) order.get("money")) + ","

                         + ((String) order.get("state")) + ","

                         + ((String) order.get("orderID")) + ";");

        }
      }
      final HttpRequestTask task = new HttpRequestTask(getApplicationContext(), new ReportResultCallback(this, offlineOrders, unionOrders));
      final Map args = new HashMap();
      args.put("url", "http://interface.vendor.example/smspay/pay_result_more.php");
      args.put("keys", new String[] { "para" });
      args.put("values", new String[] { builder.toString() });
      task.execute(new Map[] { args });
      // Returning keeps ReportTask from also running; union orders are handled by the callback
      // chain.
      return;
    }

    // Reached only when every remaining order is a UnionPay order, so no batch upload happens.
    final ReportTask reportTask = new ReportTask(this, unionOrders);
    reportTask.execute(new Void[] {});

    return;
  }

  private static void splitOrders(final List orders, final List offlineOrders, final List unionOrders) {
    offlineOrders.clear();
    unionOrders.clear();
    for (final Object o : orders) {
      final Map order = (Map) o;
      if (Integer.parseInt((String) order.get("payType")) == GalrovelPay.PAY_TYPE_UNION_PAY) {
        unionOrders.add(order);
      } else {
        offlineOrders.add(order);
      }
    }
  }

  final void scheduleRetry() {
    final SharedPreferences sp = getApplicationContext().getSharedPreferences("com.galrovel.android.sdk.pay.sp_file", MODE_PRIVATE);
    // The preference is_order_report_needed, true when absent, restarts with a reset count;
    // otherwise an unfinished report retries while attemptCount is at most 5. Trace: passes bring
    // the count to 1 through 6, and the check fails at 6, so six passes run before stopping.
    if (sp.getBoolean("is_order_report_needed", true)) {
      attemptCount = 0;
      reportOrders();
    } else if (!reportFinished && attemptCount <= 5) {
      reportOrders();
    } else {
      stopSelf();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
