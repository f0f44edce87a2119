/*
 * Stand-in for China Telecom's game payment SDK, with only the members this project calls. It bills
 * nothing: pay logs the params it was asked with and answers payFailed (unpaid) unless a test has set
 * the next answer with setNextResult (1 paid, 2 failed, 3 cancelled).
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
  private static final String TAG = "EgamePay";
  private static int nextResult = 2;

  /** For tests only: the answer of the next pay; it falls back to unpaid after one use. */
  public static void setNextResult(final int result) {
    nextResult = result;
  }

  public static void init(final Activity activity) {
    Log.i(TAG, "init " + activity.getPackageName());
  }

  public static void pay(final Activity activity, final Map<String, String> params, final EgamePayListener listener) {
    final int result = nextResult;
    nextResult = 2;
    Log.i(TAG, "pay params=" + params + ", answer=" + result);
    if (result == 1) {
      listener.paySuccess(params);
    } else if (result == 3) {
      listener.payCancel(params);
    } else {
      listener.payFailed(params, -1);
    }
  }
}
