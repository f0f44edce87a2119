/*
 * Runs payments end to end against carrier SDK classes whose next result is set ahead with
 * setNextResult and whose calls are read back from the log. It covers the launch chain from
 * GalrovelActivity to MainActivity, which carrier SDK is initialised for a given SIM, a successful
 * payment per carrier storing one order and starting ReportService, failures without SIM or
 * network, repeated success stored once, and refusals for unknown points or disabled carriers.
 */
package com.galrovel.android.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.example.guanzhu.R;
import com.galrovel.android.sdk.pay.util.OrderDatabase;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalrovelPayTest {
  /**
   * The five sample buttons, labelled "001" to "005" in this order.
   */
  private static final int[] BUTTONS = { R.id.button1, R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04 };
  private final List<String> results = new ArrayList<>();
  /**
   * Records each callback as "code point message" so an assertion compares one string.
   */
  private final GalrovelPayCallback callback = (code, point, message) -> results.add(code + " " + point + " " + message);

  @Before
  public void emptyOrders() {
    // Drains stored orders before each test so the counts below see only that test's payments.
    OrderDatabase.takeOrders(Phone.app());
  }

  @Test
  public void startOpensTheSampleActivityWithItsButtons() {
    assertTrue(Phone.app() instanceof GalrovelApplication);
    // Creating the application already initialised the Unicom SDK with the package name.
    assertEquals("initSDK com.example.guanzhu", Phone.lastLog("UnicomUtils"));
    final Intent launch = Phone.app().getPackageManager().getLaunchIntentForPackage("com.example.guanzhu");
    // Built with the package's launch intent, GalrovelActivity forwards straight to MainActivity.
    final Activity launcher = Robolectric.buildActivity(GalrovelActivity.class, launch).setup().get();
    final Intent next = shadowOf(launcher).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    for (int i = 0; i < BUTTONS.length; i++) {
      assertEquals("00" + (i + 1), ((Button) main.findViewById(BUTTONS[i])).getText());
    }
  }

  @Test
  public void initStartsTheCarrierSdk() {
    Phone.set(Phone.CMCC, false);
    Phone.sampleActivity();
    // A CMCC SIM initialises GameInterface with the game name, company and service phone.
    assertEquals("initializeApp gameName=关注, company=加罗维尔, phone=4008001234", Phone.lastLog("GameInterface"));
    ShadowLog.clear();
    Phone.set(Phone.CT, false);
    Phone.sampleActivity();
    assertEquals("init com.example.guanzhu", Phone.lastLog("EgamePay"));
    // After clearing the log, a CT SIM initialises EgamePay and leaves GameInterface untouched.
    assertNull(Phone.lastLog("GameInterface"));
    Phone.set(null, true);
    // With no SIM but a network, GameInterface is initialised again.
    Phone.sampleActivity();
    assertNotNull(Phone.lastLog("GameInterface"));
  }

  /**
   * Sets the SIM without network, primes the carrier SDK to succeed, clicks the button, then
   * checks the SDK was asked for the carrier's code, the toast reads success, exactly one order
   * holds the point, pay type, channel 100001 and game 2001, and ReportService was started.
   */
  private void payPaid(final String imsi, final Runnable answerPaid, final int button, final String sdk, final String asked,
      final String point, final String payType) {
    Phone.set(imsi, false);
    final MainActivity main = Phone.sampleActivity();
    answerPaid.run();
    main.findViewById(button).performClick();
    assertTrue(Phone.lastLog(sdk), Phone.lastLog(sdk).contains(asked));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("成功："));
    final List orders = OrderDatabase.takeOrders(main);
    assertEquals(1, orders.size());
    final Map order = (Map) orders.get(0);
    assertEquals(point, order.get("chargePointID"));
    assertEquals(payType, order.get("payType"));
    assertEquals("100001", order.get("channel"));
    assertEquals("2001", order.get("gameID"));
    assertEquals(ReportService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
  }

  @Test
  public void payOnCmccSim() {
    Phone.set(Phone.CMCC, false);
    Phone.sampleActivity().findViewById(R.id.button1).performClick();
    // Left unprimed, GameInterface answers resultcode 2: a failure toast and no stored order.
    assertEquals("失败：使用移动sdk支付：失败,resultcode=2", ShadowToast.getTextOfLatestToast());
    assertTrue(OrderDatabase.takeOrders(Phone.app()).isEmpty());
    // Point 001 on CMCC uses billing index M001 and stores pay type "6".
    payPaid(Phone.CMCC, () -> GameInterface.setNextResult(1), R.id.button1, "GameInterface", "billingIndex=M001", "001", "6");
  }

  @Test
  public void payOnCuSim() {
    // Point 002 on CU uses pay code U002 and stores pay type "7".
    payPaid(Phone.CU, () -> Utils.getInstances().setNextResult(1), R.id.Button01, "UnicomUtils", "payCode=U002", "002", "7");
  }

  @Test
  public void payOnCtSim() {
    // Point 003 on CT uses tool alias T003 and stores pay type "12".
    payPaid(Phone.CT, () -> EgamePay.setNextResult(1), R.id.Button02, "EgamePay", "toolsAlias=T003", "003", "12");
    assertTrue(Phone.lastLog("EgamePay").contains("toolsDesc=购买400金币，只需6.00元"));
  }

  @Test
  public void paidTwiceWithinThreeSecondsStoresOneOrder() {
    Phone.set(Phone.CMCC, false);
    final MainActivity main = Phone.sampleActivity();
    GameInterface.setNextResult(1);
    GalrovelPay.pay(main, "001", callback);
    GameInterface.setNextResult(1);
    GalrovelPay.pay(main, "002", callback);
    // The second success still reaches the callback with code 1 and point 002.
    assertEquals("1 002 使用移动sdk支付：成功", results.get(1));
    // Two successes issued back to back store only one order.
    assertEquals(1, OrderDatabase.takeOrders(main).size());
  }

  @Test
  public void payWithoutSim() {
    Phone.set(null, true);
    final MainActivity main = Phone.sampleActivity();
    GalrovelPay.pay(main, "001", callback);
    // With no SIM but a network, billing goes through the CMCC SDK, which answers 2 unprimed, so
    // the callback gets code 0.
    assertEquals("doBilling billingIndex=M001, answer=2", Phone.lastLog("GameInterface"));
    assertEquals("0 001 使用移动sdk支付：失败,resultcode=2", results.get(0));
    Phone.set(null, false);
    GalrovelPay.pay(main, "001", callback);
    // With neither SIM nor network, payment is refused before any SDK call.
    assertEquals("0 001 没有取到sim卡信息，而且没有网络，支付失败", results.get(1));
  }

  @Test
  public void refusals() throws Exception {
    Phone.set(Phone.CT, false);
    final MainActivity main = Phone.sampleActivity();
    GalrovelPay.pay(main, "999", callback);
    assertEquals("计费文件中没有该计费点，请保证计费文件与计费点配置相匹配", ShadowToast.getTextOfLatestToast());
    // An unknown point only shows a toast; the callback is never invoked.
    assertTrue(results.isEmpty());
    GalrovelPay.pay(main, "005", callback);
    // Point 005 exists but has no CT entry, so the callback reports failure with code 0.
    assertEquals("0 005 支付失败，该计费点没有电信配置", results.get(0));

    // Points the APK path at a new archive whose config turns CU off, so a CU SIM is then refused.
    main.getApplicationInfo().publicSourceDir = Phone.apk("assets/GalrovelConfig.xml", "<config><CMCC>1</CMCC><CU>0</CU><CT>1</CT></config>");
    Phone.set(Phone.CU, false);
    GalrovelPay.pay(main, "001", callback);
    assertEquals("0 001 支付失败，配置为不支持联通设备支付", results.get(1));
  }
}
