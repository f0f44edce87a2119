/*
 * Stand-in for China Mobile's game billing SDK, with only the members this project calls. It bills
 * nothing: doBilling logs what it was asked and answers unpaid (2) unless a test has set the next
 * answer with setNextResult (1 paid, 2 failed, 3 cancelled).
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {
  private static final String TAG = "GameInterface";
  private static int nextResult = 2;

  public interface IPayCallback {
    void onResult(int resultCode, String billingIndex, Object extra);
  }

  /** For tests only: the answer of the next doBilling; it falls back to unpaid after one use. */
  public static void setNextResult(final int result) {
    nextResult = result;
  }

  public static void initializeApp(final Activity activity, final String gameName, final String company, final String phone,
      final String extra1, final Object extra2) {
    Log.i(TAG, "initializeApp gameName=" + gameName + ", company=" + company + ", phone=" + phone);
  }

  public static void doBilling(final Activity activity, final int type, final int mode, final String billingIndex,
      final String extra, final IPayCallback callback) {
    final int result = nextResult;
    nextResult = 2;
    Log.i(TAG, "doBilling billingIndex=" + billingIndex + ", answer=" + result);
    callback.onResult(result, billingIndex, null);
  }
}
