/*
 * Sets the telephony state the app reads, launches GalrovelActivity, then builds the activity it
 * started and taps every button, printing each step and toast. The SIM and device ID are set
 * before any activity is built, so the launcher sees them from its first lifecycle call.
 */
package com.galrovel.android.sdk.pay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, not a test: starts the sample app as Android would, follows GalrovelActivity to the
 * activity it opens, and taps each button. -Dsim=CMCC|CU|CT|none picks the SIM (CMCC by default).
 */
@RunWith(RobolectricTestRunner.class)
public class SampleAppStart {
  @Test
  public void start() throws Exception {
    // Robolectric's log lines go to standard output along with the prints.
    ShadowLog.stream = System.out;
    final Application app = RuntimeEnvironment.getApplication();
    // The Unicom stub logs initSDK when called, so its first entry shows the application already
    // set up that SDK at startup; with no entry, get(0) throws.
    System.out.println("application: " + app.getClass().getName() + ", " + ShadowLog.getLogsForTag("UnicomUtils").get(0).msg);
    final String sim = System.getProperty("sim", "CMCC");
    System.out.println("SIM: " + sim);
    final TelephonyManager tm = app.getSystemService(TelephonyManager.class);
    // Granted before the IDs are read; without it, Robolectric's telephony shadow refuses the
    // subscriber and device ID reads.
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    if (sim.equals("none")) {
      shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    } else {
      // Any value other than CU, CT or none, CMCC included, gets the last subscriber ID.
      shadowOf(tm).setSubscriberId(sim.equals("CU") ? "460011234567890" : sim.equals("CT") ? "460031234567890" : "460001234567890");
    }
    shadowOf(tm).setDeviceId("867530912345678");

    final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    System.out.println("launcher: " + launch.getComponent().getClassName());
    // The activity built is always GalrovelActivity; the launcher class above is only printed.
    // setup() runs create, start and resume and makes it visible.
    final Activity launcher = Robolectric.buildActivity(GalrovelActivity.class, launch).setup().get();
    // If GalrovelActivity started nothing, next is null and the following line throws.
    final Intent next = shadowOf(launcher).getNextStartedActivity();
    System.out.println("it opens: " + next.getComponent().getClassName());
    final Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
        .setup().get();
    final ViewGroup root = main.findViewById(android.R.id.content);
    // Only the direct children of the content view's first child are visited, and only the Buttons
    // among them are tapped.
    final ViewGroup buttons = (ViewGroup) root.getChildAt(0);
    for (int i = 0; i < buttons.getChildCount(); i++) {
      final View v = buttons.getChildAt(i);
      if (v instanceof Button) {
        System.out.println("tap button " + ((Button) v).getText());
        // Counting toasts before the tap lets the line below show a toast only if this tap
        // produced one.
        final int shown = ShadowToast.shownToastCount();
        v.performClick();
        System.out.println("toast: " + (ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : "(none)"));
      }
    }
  }
}
