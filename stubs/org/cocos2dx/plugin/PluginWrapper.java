/*
 * Stand-in for cocos2d-x plugin-x's PluginWrapper, with only the members the plug-ins call: work is
 * posted to the main looper and listeners are kept, as the engine would keep them.
 */
package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
  private static final List<PluginListener> listeners = new ArrayList<PluginListener>();

  public static void runOnMainThread(final Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  public static void addListener(final PluginListener listener) {
    listeners.add(listener);
  }
}
