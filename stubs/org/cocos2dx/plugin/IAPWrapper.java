/*
 * Stand-in for cocos2d-x plugin-x's IAPWrapper: where the engine would receive a pay result, it is
 * logged.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {
  public static void onPayResult(final InterfaceIAP plugin, final int ret, final String msg) {
    Log.i("IAPWrapper", "onPayResult " + plugin.getClass().getSimpleName() + " ret=" + ret + ", msg=" + msg);
  }
}
