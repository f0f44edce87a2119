/*
 * Stand-in for the TalkingData game analytics SDK's mission events: calls are logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {
  public static void onBegin(final String missionId) {
    Log.i(TalkingDataGA.TAG, "mission onBegin " + missionId);
  }

  public static void onCompleted(final String missionId) {
    Log.i(TalkingDataGA.TAG, "mission onCompleted " + missionId);
  }

  public static void onFailed(final String missionId, final String cause) {
    Log.i(TalkingDataGA.TAG, "mission onFailed " + missionId + " cause=" + cause);
  }
}
