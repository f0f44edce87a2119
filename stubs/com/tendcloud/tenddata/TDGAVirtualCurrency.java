/*
 * Stand-in for the TalkingData game analytics SDK's virtual currency events: calls are logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
  /**
   * Unlike the real SDK, nothing reaches TalkingData's service; the call only logs its arguments.
   */
  public static void onChargeRequest(final String orderId, final String iapId, final double currencyAmount,
      final String currencyType, final int virtualCurrencyAmount, final String paymentType) {
    Log.i(TalkingDataGA.TAG, "onChargeRequest order=" + orderId + ", iap=" + iapId + ", " + currencyAmount + " "
        + currencyType + ", virtual=" + virtualCurrencyAmount + ", payment=" + paymentType);
  }

  public static void onChargeSuccess(final String orderId) {
    Log.i(TalkingDataGA.TAG, "onChargeSuccess order=" + orderId);
  }

  public static void onReward(final double virtualCurrencyAmount, final String reason) {
    Log.i(TalkingDataGA.TAG, "onReward " + virtualCurrencyAmount + " reason=" + reason);
  }
}
