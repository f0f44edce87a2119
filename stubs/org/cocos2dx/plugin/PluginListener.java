/*
 * Stand-in for cocos2d-x plugin-x's PluginListener: the activity events a plug-in can follow.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  void onResume();

  void onPause();

  void onDestroy();
}
