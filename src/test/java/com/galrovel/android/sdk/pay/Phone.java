package com.galrovel.android.sdk.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Test helper: the phone's SIM and network, the sample activity, and the logs the stand-ins write. */
public final class Phone {
  public static final String CMCC = "460001234567890";
  public static final String CU = "460011234567890";
  public static final String CT = "460031234567890";

  public static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** A SIM with this IMSI, or none for null; a network or none. */
  public static void set(final String imsi, final boolean network) {
    final ShadowTelephonyManager tm = shadowOf(app().getSystemService(TelephonyManager.class));
    tm.setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
    tm.setSubscriberId(imsi);
    tm.setDeviceId("867530912345678");
    shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network
        ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
            NetworkInfo.State.CONNECTED)
        : null);
  }

  public static MainActivity sampleActivity() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** The path of an APK holding this one entry. */
  public static String apk(final String entry, final String content) throws IOException {
    final File apk = File.createTempFile("test", ".apk");
    apk.deleteOnExit();
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
      zip.putNextEntry(new ZipEntry(entry));
      zip.write(content.getBytes("UTF-8"));
    }
    return apk.getPath();
  }

  /** The application with the assets of this APK alone. */
  public static ContextWrapper withAssets(final String apk) {
    final AssetManager assets = new AssetManager();
    assets.addAssetPath(apk);
    return new ContextWrapper(app()) {
      @Override
      public AssetManager getAssets() {
        return assets;
      }
    };
  }

  /** The last message logged under this tag, or null. */
  public static String lastLog(final String tag) {
    final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
    return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
  }

  /** Runs the main looper until done, while background tasks go on. */
  public static void waitFor(final BooleanSupplier done) throws InterruptedException {
    final long end = System.currentTimeMillis() + 30000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
