/*
 * Checks alarm times and notification texts for the three push kinds against the test app's
 * GalrovelPushConfig.xml. Polling pushes land at 20:01:01 after 1, 3 and 7 days and cycle through
 * three texts; a custom push asked for 60 seconds ahead fires about 70 seconds out; a timing push
 * repeats weekly on Saturday at 19. Each firing is replayed through fire, and the notification is
 * read back by id: 1 polling, 2 custom, 3 timing.
 */
package com.galrovel.android.sdk.offlinenotify.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.galrovel.android.sdk.offlinenotify.util.PushPrefs;
import com.galrovel.android.sdk.pay.GalrovelActivity;
import com.galrovel.android.sdk.pay.Phone;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class OfflinePushTest {
  private final Application app = Phone.app();
  private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

  /** Today plus days, at hour:01:01, to the second. */
  private static long at(final int days, final int hour) {
    final Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, 1);
    calendar.set(Calendar.SECOND, 1);
    calendar.add(Calendar.DAY_OF_MONTH, days);
    // Milliseconds are dropped by the division, so comparisons are to the second; e.g. at(1, 20)
    // run on a Wednesday gives Thursday 20:01:01.
    return calendar.getTimeInMillis() / 1000;
  }

  /** Fires the next alarm as Android would: its receiver, then the service it starts; returns the notification posted. */
  private Notification fire(final Class<? extends Service> handler, final int id) {
    // Fires the earliest alarm of any kind, so each test keeps only the alarm it expects at the
    // front.
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    shadowOf(Looper.getMainLooper()).idle();
    final Intent started = shadowOf(app).getNextStartedService();
    // A receiver that starts the wrong handler fails here, before any notification check.
    assertEquals(handler.getName(), started.getComponent().getClassName());
    Robolectric.buildService(handler, started).create().destroy();
    // Null when nothing with this id was posted.
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
  }

  private SharedPreferences prefs() {
    // Same name as PushPrefs.SP_FILE, which is private, so tests can read and write its keys
    // directly.
    return app.getSharedPreferences("com.galrovel.android.sdk.offlinenotify.spFile", Context.MODE_PRIVATE);
  }

  private static String text(final Notification notification) {
    // Formats a notification as "title: text" for one-string comparisons.
    return notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
  }

  @Test
  public void pollingPush() {
    PollingAlarmSender.sendAlarm(app);
    assertEquals(at(1, 20), alarms.peekNextScheduledAlarm().triggerAtTime / 1000);
    final Notification notification = fire(PushEventHandler.class, 1);
    assertEquals("guanzhu: 你的体力已经回满，快来继续冒险吧！", text(notification));
    assertEquals(GalrovelActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    // One polling push advances the content index from 0 to 1.
    assertEquals(1, PushPrefs.getPushIndex(app));
    // The next polling alarm moves to the second interval, three days out.
    assertEquals(at(3, 20), alarms.peekNextScheduledAlarm().triggerAtTime / 1000);
  }

  @Test
  public void pollingWrapsItsContentsAndStopsAfterTheLastInterval() {
    PollingAlarmSender.sendAlarm(app);
    fire(PushEventHandler.class, 1);
    assertEquals("guanzhu: 新的关卡已经开放，等你来挑战！", text(fire(PushEventHandler.class, 1)));
    assertEquals(at(7, 20), alarms.peekNextScheduledAlarm().triggerAtTime / 1000);
    assertEquals("guanzhu: 好久不见，回来领取你的登录奖励吧！", text(fire(PushEventHandler.class, 1)));
    // After the third push the index wraps to 0 and nothing is rescheduled, since the interval
    // list has three entries.
    assertEquals(0, PushPrefs.getPushIndex(app));
    assertNull(alarms.peekNextScheduledAlarm());
  }

  @Test
  public void laterPollingCallsCancelThePendingAlarm() {
    PollingAlarmSender.sendAlarm(app);
    assertEquals(1, alarms.getScheduledAlarms().size());
    // Disables pushes by writing the flag straight into the file, as PushPrefs has no setter for
    // it.
    prefs().edit().putBoolean("key_push_enabled", false).commit();
    PollingAlarmSender.sendAlarm(app);
    // The earlier alarm is gone too, so sendAlarm cancels any pending polling alarm before
    // deciding whether to schedule.
    assertNull(alarms.peekNextScheduledAlarm());
  }

  @Test
  public void customPush() {
    final long now = System.currentTimeMillis();
    PollingAlarmSender.sendCustomAlarm(app, 60000, "{\"gift\":1}");
    final long trigger = alarms.peekNextScheduledAlarm().triggerAtTime;
    // The window, bounded by the clock before and after the call, pins the trigger to the 60000 ms
    // requested plus 10000 ms.
    assertTrue(trigger >= now + 70000 && trigger <= System.currentTimeMillis() + 70000);
    assertEquals("guanzhu: {\"gift\":1}", text(fire(PushCustomEventHandler.class, 2)));
    // Firing resets the stored custom content to "" rather than removing the key.
    assertEquals("", prefs().getString("key_custom_push_content", null));
    PollingAlarmSender.sendCustomAlarm(app, 0, "again");
    PollingAlarmSender.cancelCustomAlarm(app);
    assertNull(alarms.peekNextScheduledAlarm());
  }

  @Test
  public void timingPush() {
    PollingAlarmSender.sendTimingAlarm(app);
    final ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
    // 7 days in ms: 7 × 24 × 3600 × 1000 = 604800000.
    assertEquals(7 * 24 * 3600 * 1000L, alarm.interval);
    final Calendar trigger = Calendar.getInstance();
    trigger.setTimeInMillis(alarm.triggerAtTime);
    assertEquals(Calendar.SATURDAY, trigger.get(Calendar.DAY_OF_WEEK));
    assertEquals(19, trigger.get(Calendar.HOUR_OF_DAY));
    assertEquals("guanzhu: 周末双倍金币活动开始啦！", text(fire(PushTimingEventHandler.class, 3)));
  }

  @Test
  public void timingWeekdaysRunFromMondayToSundayAndTodayWaitsAWeek() throws Exception {
    final int[] weekdays = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY,
        Calendar.SUNDAY };
    final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    for (int day = 1; day <= 7; day++) {
      // Each pass supplies a config holding only the weekday and hour, through a context whose
      // assets come from a one-entry APK.
      PollingAlarmSender.sendTimingAlarm(Phone.withAssets(Phone.apk("assets/GalrovelPushConfig.xml",
          "<config><timingDayOfWeek>" + day + "</timingDayOfWeek><timingHour>8</timingHour></config>")));
      // getNextScheduledAlarm removes the alarm from the shadow's list, so each pass reads the
      // alarm its own call set.
      final long trigger = alarms.getNextScheduledAlarm().triggerAtTime / 1000;
      final int expected = weekdays[day - 1];
      // Config day 1..7 maps to Monday..Sunday, and days ahead = (expected - today + 6) % 7 + 1,
      // always 1..7; on a Wednesday (4), day 1 (Monday, 2) gives (2 - 4 + 6) % 7 + 1 = 5, and day
      // 3 (Wednesday) gives 7, a full week.
      assertEquals("day " + day, at((expected - today + 6) % 7 + 1, 8), trigger);
    }
  }
}
