/*
 * Starts the order-report service whenever it receives a broadcast while a network is available.
 * It does nothing otherwise.
 */
package com.galrovel.android.sdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.pay.util.NetworkUtils;
import com.galrovel.android.sdk.pay.util.ReportScheduler;

public class GalrovelPayReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(final Context context, final Intent intent) {
    // Without a network the broadcast is ignored.
    final boolean usableNetworkExist = NetworkUtils.isNetworkAvailable(context);
    if (usableNetworkExist) {
      ReportScheduler.startReportService(context);
    }
  }
}
