/*
 * Acts as a trampoline launcher. It reads an activity class name from the asset
 * GalroVelLaunchConfig, starts that activity in this application's package, and finishes itself.
 */
package com.galrovel.android.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galrovel.android.sdk.offlinepay.libs.consume.StreamReader;

import java.io.IOException;

public class GalrovelActivity extends Activity {
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Intent i = new Intent();
    i.setClassName(getApplicationContext(), getLaunchActivityName());
    startActivity(i);
    // Finishing removes this activity from the back stack, so pressing back does not return to it.
    finish();
  }

  private String getLaunchActivityName() {
    try {
      // Trimming drops surrounding whitespace or a trailing newline in the asset text before the
      // name is used as a class name.
      return StreamReader.readStreamToString(getAssets().open("GalroVelLaunchConfig")).trim();
    } catch (final IOException e) {
      e.printStackTrace();
      // A missing or unreadable config asset becomes an unchecked exception, so the app fails at
      // launch.
      throw new RuntimeException("可能没有在文件assets/GalroVelLaunchConfig中配置启动的activity？");
    }
  }

}
