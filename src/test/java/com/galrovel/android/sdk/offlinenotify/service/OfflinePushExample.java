/*
 * Drives all three push kinds under Robolectric and prints rather than asserts. It schedules the
 * polling, custom and timing alarms, then three times fires whichever alarm is earliest, idles the
 * main looper so the receiver runs, builds and destroys the service that receiver started, and
 * prints the posted notifications and the remaining alarms. It ends by scheduling and then
 * cancelling a custom alarm to show the cancel removes it.
 */
package com.galrovel.android.sdk.offlinenotify.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.galrovel.android.sdk.offlinenotify.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The host's part, not a test: sets the three pushes as a game would, then fires each alarm as Android
 * would (the receiver, then the service it starts, created and destroyed) and prints what is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePushExample {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The shadow records every alarm set on the application's AlarmManager, so printAlarms shows the
   * state after each step.
   */
  private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

  private void printAlarms() {
    for (final ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
      // The interval in ms divided by 86400000 gives whole days, e.g. 604800000 prints "repeating
      // every 7 days"; a one-shot alarm has interval 0 and prints no suffix.
      System.out.println("  alarm " + DateUtils.formatDateTime(alarm.triggerAtTime) + (alarm.interval > 0 ? ", repeating every "
          + alarm.interval / 86400000L + " days" : "") + " -> " + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
    }
  }

  @Test
  public void run() {
    System.out.println("sendAlarm, sendCustomAlarm(60 s, \"领取你的礼包\"), sendTimingAlarm");
    PollingAlarmSender.sendAlarm(app);
    PollingAlarmSender.sendCustomAlarm(app, 60000, "领取你的礼包");
    PollingAlarmSender.sendTimingAlarm(app);
    printAlarms();
    // Each round takes the earliest alarm at that moment, so a polling alarm rescheduled after
    // firing can come round before the timing one.
    for (int i = 0; i < 3; i++) {
      final ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
      System.out.println("fire " + DateUtils.formatDateTime(alarm.triggerAtTime) + " -> "
          + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
      // fireAlarm only sends the broadcast; the receiver runs when the main looper is idled, and
      // the service it starts is merely recorded.
      alarms.fireAlarm(alarm);
      shadowOf(Looper.getMainLooper()).idle();
      final Intent started = shadowOf(app).getNextStartedService();
      System.out.println("  starts " + started.getComponent().getShortClassName());
      try {
        // Loads the class named by the started intent so any of the handler services can be built,
        // then runs onCreate and onDestroy with that intent.
        Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create().destroy();
      } catch (final ClassNotFoundException e) {
        throw new RuntimeException(e);
      }
      // Lists every notification still posted, so earlier rounds print again unless a later one
      // reused their id.
      for (final Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
        System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
      }
      printAlarms();
    }
    System.out.println("sendCustomAlarm(0, \"again\"), then cancelCustomAlarm");
    PollingAlarmSender.sendCustomAlarm(app, 0, "again");
    // A zero-delay custom alarm cancelled at once should leave no custom entry in the final
    // listing.
    PollingAlarmSender.cancelCustomAlarm(app);
    printAlarms();
  }
}
