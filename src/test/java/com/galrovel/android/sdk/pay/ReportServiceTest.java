/*
 * Tests ReportService against the local order server. Each test fills OrderDatabase, runs the
 * service until it stops itself, then checks the orders left and the POSTs the server printed.
 * System.out is swapped for a buffer before each test because the server prints every request
 * there, and requests() counts those lines by path. After each test the stream is restored and the
 * server stopped.
 */
package com.galrovel.android.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.galrovel.android.sdk.pay.util.OrderDatabase;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vendor.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {
  /**
   * A fixed order time in milliseconds. store() saves it as a decimal string, and
   * unionOrdersAreQueriedOneByOne expects it back formatted as merchantOrderTime.
   */
  private static final long TIME = 1765990800000L;
  private HttpServer server;
  /**
   * Holds everything printed while a test runs, including the order server's request lines, which
   * requests() searches.
   */
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  private PrintStream out;

  @Before
  public void startServer() throws Exception {
    // The returned list is discarded; report() calls the same method later to read what remains.
    OrderDatabase.takeOrders(Phone.app());
    // start() points the JVM's http.proxyHost and http.proxyPort at the new server, so the
    // service's requests to the vendor hosts land here.
    server = OrderServer.start();
    out = System.out;
    // Autoflush and UTF-8 match requests(), which decodes the buffer as UTF-8 and must see every
    // line the server has printed.
    System.setOut(new PrintStream(printed, true, "UTF-8"));
  }

  @After
  public void stopServer() {
    System.setOut(out);
    server.stop(0);
  }

  /** Runs ReportService as Android would until it stops itself; returns the orders left stored. */
  private List report() throws Exception {
    // create() runs onCreate, and the wait below blocks until the service has called stopSelf, so
    // every send and retry is done before the database is read.
    final ReportService service = Robolectric.buildService(ReportService.class).create().get();
    Phone.waitFor(() -> shadowOf(service).isStoppedBySelf());
    return OrderDatabase.takeOrders(Phone.app());
  }

  private int requests(final String path) throws Exception {
    return printed.toString("UTF-8").split("POST http://[a-z.]+" + path, -1).length - 1;
  }

  private static void store(final String channel, final int payType, final String orderId) {
    OrderDatabase.insertOrder(Phone.app(), "CMCC", channel, "2001", "001", "867530912345678", payType, "2.00", 1, orderId, String.valueOf(TIME));
  }

  @Test
  public void paidOrderIsReported() throws Exception {
    Phone.set(Phone.CMCC, false);
    // Makes the sample's button billing succeed once, so a paid order is stored for the service to
    // send.
    GameInterface.setNextResult(1);
    Phone.sampleActivity().findViewById(com.example.guanzhu.R.id.button1).performClick();
    assertTrue(report().isEmpty());
    assertEquals(1, requests("/smspay/pay_result_more.php"));
    // Only the start of the record is checked; the server accepted it because the whole record has
    // nine non-empty fields.
    assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").contains("para=CMCC-guanzhu,100001,2001,001,867530912345678,6,2.00,-1,"));
  }

  @Test
  public void refusedReportIsStoredAndRetriedFiveTimes() throws Exception {
    // The comma inside the channel gives the record ten fields, so the order server answers fail
    // to every attempt.
    store("100,001", 6, "a1");
    final List left = report();
    assertEquals(1, left.size());
    assertEquals("100,001", ((Map) left.get(0)).get("channel"));
    // One first send plus five retries, after which the order stays stored.
    assertEquals(6, requests("/smspay/pay_result_more.php"));
  }

  @Test
  public void unionOrdersAreQueriedOneByOne() throws Exception {
    store("100001", 10, "u1");
    // An empty order ID makes QueryService answer 400, so this order is retried and kept, while u1
    // gets 200 and is removed.
    store("100001", 10, "");
    final List left = report();
    assertEquals(1, left.size());
    assertEquals("", ((Map) left.get(0)).get("orderID"));
    // One query for u1, then six for the empty ID (a first try and five retries); pay type 10 goes
    // only to QueryService.
    assertEquals(1 + 6, requests("/unionpay/QueryService.php"));
    assertEquals(0, requests("/smspay/pay_result_more.php"));
    // The order time is sent as yyyyMMddHHmmss in the JVM's default time zone, formatted here from
    // the same TIME.
    assertTrue(printed.toString("UTF-8").contains(String.format("merchantOrderTime=%tY%<tm%<td%<tH%<tM%<tS", TIME)));
  }

  @Test
  public void unionOrdersBesideOfflineOnesAreQueriedAfterTheReport() throws Exception {
    store("100001", 6, "a1");
    store("100001", 10, "");
    final List left = report();
    assertEquals(1, left.size());
    // The pay type 6 order was reported with one accepted POST, so only the union order with the
    // empty ID is left.
    assertEquals("10", ((Map) left.get(0)).get("payType"));
    assertEquals(1, requests("/smspay/pay_result_more.php"));
    assertEquals(6, requests("/unionpay/QueryService.php"));
  }

  @Test
  public void connectivityChangeWithNetworkStartsTheReport() {
    Phone.set(Phone.CMCC, false);
    Phone.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    // Receivers run on the main looper, which must be idled before checking for a started service.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(shadowOf(Phone.app()).getNextStartedService());
    Phone.set(Phone.CMCC, true);
    Phone.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    // With the second argument true, the same broadcast now starts ReportService.
    assertEquals(ReportService.class.getName(), shadowOf(Phone.app()).getNextStartedService().getComponent().getClassName());
  }
}
