/*
 * Stand-in for China Unicom's payment SDK, with only the members this project calls. It bills
 * nothing: pay logs the pay code it was asked for and answers unpaid (flag 2) unless a test has set
 * the next answer with setNextResult (1 paid, 2 failed, 3 cancelled).
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
  private static final String TAG = "UnicomUtils";
  private static final Utils INSTANCE = new Utils();
  private int nextResult = 2;

  public interface UnipayPayResultListener {
    void PayResult(String payCode, int flag, int flag2, String error);
  }

  public static Utils getInstances() {
    return INSTANCE;
  }

  /** For tests only: the answer of the next pay; it falls back to unpaid after one use. */
  public void setNextResult(final int result) {
    nextResult = result;
  }

  public void initSDK(final Context context, final UnipayPayResultListener listener) {
    Log.i(TAG, "initSDK " + context.getPackageName());
  }

  public void pay(final Context context, final String payCode, final UnipayPayResultListener listener) {
    final int result = nextResult;
    nextResult = 2;
    Log.i(TAG, "pay payCode=" + payCode + ", answer=" + result);
    listener.PayResult(payCode, result, 0, result == 2 ? "not paid" : "");
  }
}
