/*
 * Handles the response of the batched offline-order upload. A response containing success in
 * either case marks reporting finished; anything else puts the offline orders back into the
 * database and marks it unfinished. It then starts the UnionPay query task if there are union
 * orders, otherwise it returns control to the service's retry logic.
 */
package com.galrovel.android.sdk.pay;

import com.galrovel.android.sdk.pay.util.DataCallback;
import com.galrovel.android.sdk.pay.util.OrderDatabase;

import java.util.List;

final class ReportResultCallback implements DataCallback {
  final ReportService service;
  private final List offlineOrders;
  private final List unionOrders;

  ReportResultCallback(final ReportService service, final List offlineOrders, final List unionOrders) {
    this.service = service;
    this.offlineOrders = offlineOrders;
    this.unionOrders = unionOrders;
  }

  @Override
  public final void onData(final String content) {
    // A null response counts as failure.
    if ((content != null) && (content.contains("success") || content.contains("SUCCESS"))) {
      service.reportFinished = true;
    } else {
      OrderDatabase.insertOrders(service.getApplicationContext(), offlineOrders);
      service.reportFinished = false;
    }

    // The union query runs after the flag is set and may set it back to false, and its completion
    // calls scheduleRetry in place of this branch.
    if (unionOrders.size() != 0) {
      final QueryUnionPayTask queryUnionPayTask = new QueryUnionPayTask(this, unionOrders);
      queryUnionPayTask.execute(new Void[] {});
    } else {
      service.scheduleRetry();
    }
  }

}
