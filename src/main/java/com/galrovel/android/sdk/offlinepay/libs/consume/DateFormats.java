/*
 * Formats epoch milliseconds as a fourteen-digit local-time stamp, year through seconds, creating
 * a new formatter on each call.
 */
package com.galrovel.android.sdk.offlinepay.libs.consume;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormats {
  @SuppressLint("SimpleDateFormat")
  public static String formatDate(final long timeMillis) {
    final Date date = new Date(timeMillis);
    // Uses the default time zone, so the same instant gives different digits on devices set to
    // different zones.
    return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
  }
}
