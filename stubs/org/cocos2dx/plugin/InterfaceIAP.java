/*
 * Stand-in for cocos2d-x plugin-x's InterfaceIAP: what the engine calls on an IAP plug-in.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceIAP {
  void configDeveloperInfo(Hashtable<String, String> cpInfo);

  void payForProduct(Hashtable<String, String> productInfo);

  void setDebugMode(boolean debug);

  String getSDKVersion();

  String getPluginVersion();
}
