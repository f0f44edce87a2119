/*
 * Application start-up hook. It finds the current process name by matching its pid among the
 * running app processes. It loads the native library megjb only in the main process, and then
 * initializes the Unicom SDK with an empty pay listener in every process.
 */
package com.galrovel.android.sdk.pay;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.unicom.dcLoader.Utils;

public class GalrovelApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    executeGalrovelApplicationOnCreate(getApplicationContext());
  }

  /**
   * Static and context-based, so it can be called without an instance of this class.
   */
  public static void executeGalrovelApplicationOnCreate(final Context context) {
    final int pid = android.os.Process.myPid();
    String processName = "";
    final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (final ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
      if (process.pid == pid) {
        processName = process.processName;
        break;
      }
    }
    // The main process is named after the package; if no pid matches, processName stays empty and
    // the library is not loaded.
    if (processName.equals(context.getPackageName())) {
      try {
        // Any load failure, including a link error, is swallowed and start-up continues.
        System.loadLibrary("megjb");
      } catch (final Throwable e) {}
    }
    Utils.getInstances().initSDK(context, new UnicomEmptyPayListener());
  }
}
