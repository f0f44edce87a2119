/*
 * Covers the offline-pay library helpers: MainActivity in this package shows a FrameLayout content
 * root and accepts an options menu, PhoneInfo.getCarrierName maps SIM data to a carrier name,
 * ConsumeInfoParser.checkConsumeInfoFile returns a distinct code for each failure, and
 * XmlMapParser returns an empty map for malformed XML.
 */
package com.galrovel.android.sdk.offlinepay.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.galrovel.android.sdk.offlinepay.libs.consume.ConsumeInfoParser;
import com.galrovel.android.sdk.offlinepay.libs.consume.PhoneInfo;
import com.galrovel.android.sdk.offlinepay.libs.consume.XmlMapParser;
import com.galrovel.android.sdk.pay.Phone;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class OfflinePayLibsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void mainActivityShowsItsLayoutAndMenu() {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final ViewGroup content = activity.findViewById(android.R.id.content);
    // getClass equality requires the first child of the content view to be exactly FrameLayout,
    // not a subclass.
    assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    // A PopupMenu supplies a real Menu outside any action bar; true means the menu is to be shown.
    assertTrue(activity.onCreateOptionsMenu(new PopupMenu(activity, content).getMenu()));
  }

  @Test
  public void carrierFromImsiOrElseSimOperator() {
    final ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
    // Rows are IMSI, SIM operator, expected carrier: prefixes 46007, 46006 and 46005 give CMCC, CU
    // and CT; an unknown prefix 46099 gives "" even with operator 46001 set; with a null IMSI
    // operator 46003 gives CT, and with no data at all the result is "".
    final String[][] cases = { { "460071234567890", "", "CMCC" }, { "460061234567890", "", "CU" }, { "460051234567890", "", "CT" },
        { "460991234567890", "46001", "" }, { null, "46003", "CT" }, { null, "", "" } };
    for (final String[] c : cases) {
      tm.setSubscriberId(c[0]);
      tm.setSimOperator(c[1]);
      assertEquals(c[0] + "/" + c[1], c[2], PhoneInfo.getCarrierName(app));
    }
  }

  @Test
  public void checkConsumeInfoFileResults() throws Exception {
    // 0 for configured point "005"; 3 for "5", since IDs match as strings without zero padding; 1
    // below when the consume-info asset is absent; 2 when it holds readable XML.
    assertEquals(0, ConsumeInfoParser.checkConsumeInfoFile(app, "005"));
    assertEquals(3, ConsumeInfoParser.checkConsumeInfoFile(app, "5"));
    // This APK holds only other.xml, so the expected asset name is not found.
    assertEquals(1, ConsumeInfoParser.checkConsumeInfoFile(Phone.withAssets(Phone.apk("assets/other.xml", "")), "001"));
    final String plain = "<infos><info id=\"001\"/></infos>";
    // The expected asset name is spelled "GalroVelConsumeInfo.xml" with a capital V.
    assertEquals(2, ConsumeInfoParser.checkConsumeInfoFile(Phone.withAssets(Phone.apk("assets/GalroVelConsumeInfo.xml", plain)), "001"));
  }

  @Test
  public void malformedConfigGivesNoEntries() {
    // The unclosed <CMCC> makes parsing fail, and the parser returns an empty map instead of
    // throwing.
    assertTrue(XmlMapParser.parseXmlToMap(new ByteArrayInputStream("<config><CMCC>1</config>".getBytes())).isEmpty());
  }
}
