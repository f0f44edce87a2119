/*
 * Stand-in for the TalkingData game analytics SDK's item events: calls are logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
  public static void onPurchase(final String item, final int number, final double price) {
    Log.i(TalkingDataGA.TAG, "item onPurchase " + item + " x" + number + " at " + price);
  }

  public static void onUse(final String item, final int number) {
    Log.i(TalkingDataGA.TAG, "item onUse " + item + " x" + number);
  }
}
