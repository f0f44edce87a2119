/*
 * Stand-in for the TalkingData game analytics SDK, with only the members this project calls: each
 * call logs what it received under the tag "TalkingDataGA"; nothing is sent anywhere.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
  static final String TAG = "TalkingDataGA";
  public static int sPlatformType;

  public static void init(final Context context, final String appKey, final String channel) {
    Log.i(TAG, "init appKey=" + appKey + ", channel=" + channel + ", platform=" + sPlatformType);
  }

  public static String getDeviceId(final Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static void onResume(final Activity activity) {
    Log.i(TAG, "onResume " + activity.getClass().getName());
  }

  public static void onPause(final Activity activity) {
    Log.i(TAG, "onPause " + activity.getClass().getName());
  }

  public static void setVerboseLogDisabled() {
    Log.i(TAG, "setVerboseLogDisabled");
  }

  public static void onEvent(final String eventId, final Map<String, ?> params) {
    Log.i(TAG, "onEvent " + eventId + " " + params);
  }
}
