/*
 * Stand-in for the TalkingData game analytics SDK's account: calls are logged.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
  private final String accountId;

  private TDGAAccount(final String accountId) {
    this.accountId = accountId;
  }

  public static TDGAAccount setAccount(final String accountId) {
    Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
    return new TDGAAccount(accountId);
  }

  public void setLevel(final int level) {
    Log.i(TalkingDataGA.TAG, "setLevel account=" + accountId + ", level=" + level);
  }
}
