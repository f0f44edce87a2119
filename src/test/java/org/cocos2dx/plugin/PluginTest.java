/*
 * Checks IAPGalrovel and AnalyticsTalkingGame through the stubs' logs. Billing answers from
 * GameInterface must come out as mapped IAPWrapper results, and analytics calls must match the
 * exact lines the TalkingData stubs write. Work the plug-ins post to the main looper runs only
 * when idle() is called. talkingData() clears the log after reading, so each assertion sees only
 * the calls since the last clear.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;
import android.provider.Settings;

import cn.cmgame.billing.api.GameInterface;

import com.galrovel.android.sdk.pay.MainActivity;
import com.galrovel.android.sdk.pay.Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
  /** An activity whose assets can be replaced after it is set up. */
  public static class ConfiguredActivity extends Activity {
    /**
     * Null until a test sets it, so setup() and everything before it use the activity's own
     * assets.
     */
    AssetManager assets;

    @Override
    public AssetManager getAssets() {
      return assets == null ? super.getAssets() : assets;
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static List<String> talkingData() {
    final List<String> received = new ArrayList<>();
    for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataGA")) {
      received.add(item.msg);
    }
    // Cleared so the next call returns only lines logged after this one.
    ShadowLog.clear();
    return received;
  }

  private static String pay(final IAPGalrovel iap, final String productId) {
    final Hashtable<String, String> product = new Hashtable<>();
    product.put("ProductID", productId);
    // Cleared first so the assertions below see only this payment's logs.
    ShadowLog.clear();
    iap.payForProduct(product);
    // Nothing has reached the billing SDK yet, because payForProduct only posts the work and
    // idle() runs it.
    assertNull(Phone.lastLog("GameInterface"));
    idle();
    // Null when the plug-in reported nothing to the engine.
    return Phone.lastLog("IAPWrapper");
  }

  @Test
  public void payForProductReportsToTheEngine() {
    Phone.set(Phone.CMCC, false);
    final IAPGalrovel iap = new IAPGalrovel(Phone.sampleActivity());
    // With no next result set, the stub answers 2 for billing index M001 and the engine receives
    // ret 1.
    assertEquals("onPayResult IAPGalrovel ret=1, msg=buy product failed!", pay(iap, "001"));
    assertEquals("doBilling billingIndex=M001, answer=2", Phone.lastLog("GameInterface"));
    // "Restore" gives the engine no result and makes no billing call.
    assertNull(pay(iap, "Restore"));
    assertNull(Phone.lastLog("GameInterface"));
  }

  @Test
  public void paidAndCancelledCodesAreRemapped() {
    Phone.set(Phone.CMCC, false);
    final IAPGalrovel iap = new IAPGalrovel(Phone.sampleActivity());
    GameInterface.setNextResult(1);
    // Stub answer 1 (paid) becomes ret 0; answer 3 (cancelled) becomes ret 2 below.
    assertEquals("onPayResult IAPGalrovel ret=0, msg=buy product ok!", pay(iap, "001"));
    GameInterface.setNextResult(3);
    assertEquals("onPayResult IAPGalrovel ret=2, msg=buy product canceled", pay(iap, "002"));
  }

  @Test
  public void analyticsSession() {
    final MainActivity activity = Phone.sampleActivity();
    // The TalkingData stub reads ANDROID_ID as the device ID, and the plug-in passes it to
    // setAccount.
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    final AnalyticsTalkingGame analytics = new AnalyticsTalkingGame(activity);
    ShadowLog.clear();
    analytics.startSession("APPKEY");
    idle();
    analytics.stopSession();
    // init, setAccount and onResume come from the posted start; onPause is expected even though
    // the looper is not idled after stopSession.
    assertEquals(Arrays.asList("init appKey=APPKEY, channel=100001, platform=1", "setAccount a1b2c3", "onResume " + MainActivity.class.getName(),
        "onPause " + MainActivity.class.getName()), talkingData());
  }

  @Test
  public void mmChannelReplacesTheConfiguredOne() throws Exception {
    // Assets are swapped after setup(), so creation uses the activity's own assets and only the
    // plug-in reads the replacement.
    final ConfiguredActivity activity = Robolectric.buildActivity(ConfiguredActivity.class).setup().get();
    // The config asks for the MM channel instead of ChannelID 100001.
    activity.assets = Phone.withAssets(Phone.apk("assets/GalrovelConfig.xml",
        "<config><ChannelID>100001</ChannelID><USE_MM_CHANNEL>1</USE_MM_CHANNEL></config>")).getAssets();
    final AnalyticsTalkingGame analytics = new AnalyticsTalkingGame(activity);
    ShadowLog.clear();
    analytics.startSession("APPKEY");
    // With no mmiap.xml in publicSourceDir yet, init gets channel 000000 rather than the
    // configured 100001.
    idle();
    // Points the package file at an archive holding mmiap.xml with channel 3003, which the second
    // session reads.
    activity.getApplicationInfo().publicSourceDir = Phone.apk("mmiap.xml", "<data><channel>3003</channel></data>");
    analytics.startSession("APPKEY");
    idle();
    final List<String> received = talkingData();
    assertEquals("init appKey=APPKEY, channel=000000, platform=1", received.get(0));
    // Index 3: the first session logged init, setAccount and onResume, so the fourth line is the
    // second init.
    assertEquals("init appKey=APPKEY, channel=3003, platform=1", received.get(3));
  }

  @Test
  public void analyticsEvents() throws JSONException {
    final MainActivity activity = Phone.sampleActivity();
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    final AnalyticsTalkingGame analytics = new AnalyticsTalkingGame(activity);
    analytics.startSession("APPKEY");
    idle();
    ShadowLog.clear();
    final Hashtable<String, String> params = new Hashtable<>();
    params.put("stage", "3");
    // With no params, the map prints as null.
    analytics.logEvent("open");
    analytics.logEvent("level", params);
    analytics.logTimedEventBegin("boss");
    analytics.logTimedEventEnd("boss");
    // Each item purchase or use gives an item line followed by an onEvent carrying the item ID.
    analytics.logItemPurchase(new JSONObject("{\"itemID\":\"sword\",\"number\":2,\"price\":1.5}"));
    analytics.logItemUse(new JSONObject("{\"itemID\":\"sword\",\"number\":1}"));
    analytics.logChargeRequest(new JSONObject(
        "{\"orderID\":\"o1\",\"iapID\":\"001\",\"currencyAmount\":2,\"currencyType\":\"CNY\",\"productAmount\":100,\"paymentType\":\"CMCC\"}"));
    analytics.logChargeSuccess("o1");
    analytics.logMissionFailed(new JSONObject("{\"missionId\":\"boss\",\"cause\":\"timeout\"}"));
    analytics.logReward(new JSONObject("{\"virtualCurrencyAmount\":50,\"reason\":\"daily\"}"));
    analytics.logPlayerLevel(5);
    // The purchaseWithMoney map is compared as printed, so its key order must be the one the map
    // type gives for these four keys.
    assertEquals(Arrays.asList("onEvent open null", "onEvent level {stage=3}", "mission onBegin boss", "mission onCompleted boss",
        "item onPurchase sword x2 at 1.5", "onEvent getItem {itemID=sword}", "item onUse sword x1", "onEvent consumeItem {itemID=sword}",
        "onChargeRequest order=o1, iap=001, 2.0 CNY, virtual=100, payment=CMCC",
        "onEvent purchaseWithMoney {currencyType=CNY, iapID=001, paymentType=CMCC, orderID=o1}", "onChargeSuccess order=o1",
        "onEvent pruchaseSuccess {orderID=o1}", "mission onFailed boss cause=timeout", "onReward 50.0 reason=daily",
        "setLevel account=a1b2c3, level=5"), talkingData());
    // Without virtualCurrencyAmount, the plug-in's read of the missing key throws JSONException
    // before any reward is logged.
    assertThrows(JSONException.class, () -> analytics.logReward(new JSONObject("{\"reason\":\"daily\"}")));
  }
}
