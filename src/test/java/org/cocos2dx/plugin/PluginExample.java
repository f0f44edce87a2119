/*
 * Prints a walk-through instead of asserting: billing for two product IDs, then one analytics
 * session using each kind of event, with logs sent to standard output. Every call that posts work
 * to the main looper is followed by an idle, so its log lines print before the next step.
 */
package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galrovel.android.sdk.pay.MainActivity;

import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, not a test: creates both plug-ins with the sample app's activity as plugin-x does and
 * calls them as a game would, on a CMCC SIM; the stand-ins' logs show what IAPWrapper and TalkingData receive.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
  @Test
  public void run() throws Exception {
    final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Set before either plug-in is created.
    shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
    // The TalkingData stub's getDeviceId reads ANDROID_ID, so this value shows up in the
    // setAccount line.
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    ShadowLog.stream = System.out;
    final IAPGalrovel iap = new IAPGalrovel(activity);
    final AnalyticsTalkingGame analytics = new AnalyticsTalkingGame(activity);

    final Hashtable<String, String> info = new Hashtable<>();
    info.put("IAPID", "demo");
    iap.configDeveloperInfo(info);
    // In PluginTest, "Restore" reaches neither the billing SDK nor IAPWrapper.
    for (final String productId : new String[] { "001", "Restore" }) {
      System.out.println("payForProduct " + productId);
      final Hashtable<String, String> product = new Hashtable<>();
      product.put("ProductID", productId);
      // No next result is set, so the billing stub answers 2 and the engine gets ret=1, "buy
      // product failed!".
      iap.payForProduct(product);
      // The plug-in posts billing to the main looper, and idling runs it so its logs print under
      // this product's heading.
      shadowOf(Looper.getMainLooper()).idle();
    }

    System.out.println("analytics");
    analytics.startSession("DEMO_APP_KEY");
    // startSession's init, setAccount and onResume are posted; idling prints them before the
    // events.
    shadowOf(Looper.getMainLooper()).idle();
    final Hashtable<String, String> params = new Hashtable<>();
    params.put("stage", "3");
    analytics.logEvent("open");
    analytics.logEvent("level", params);
    analytics.logTimedEventBegin("boss");
    analytics.logTimedEventEnd("boss");
    analytics.logItemPurchase(new JSONObject("{\"itemID\":\"sword\",\"number\":2,\"price\":1.5}"));
    // currencyAmount 2 is logged as 2.0 because the stub's parameter is a double.
    analytics.logChargeRequest(new JSONObject(
        "{\"orderID\":\"o1\",\"iapID\":\"001\",\"currencyAmount\":2,\"currencyType\":\"CNY\",\"productAmount\":100,\"paymentType\":\"CMCC\"}"));
    analytics.logChargeSuccess("o1");
    analytics.logMissionFailed(new JSONObject("{\"missionId\":\"boss\",\"cause\":\"timeout\"}"));
    analytics.logReward(new JSONObject("{\"virtualCurrencyAmount\":50,\"reason\":\"daily\"}"));
    analytics.logPlayerLevel(5);
    analytics.stopSession();
  }
}
