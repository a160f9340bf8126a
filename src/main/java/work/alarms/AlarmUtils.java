/*
 * Schedules, reschedules and cancels exact wake-up alarms for work items. Each item's alarm
 * request code is kept as a SystemIdInfo row in the work database, so a later call can rebuild a
 * matching PendingIntent.
 */
package work.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.model.SystemIdInfoKt;
import androidx.work.impl.model.WorkGenerationalId;

import logging.Logger;
import utils.IdGenerator;

public abstract class AlarmUtils {
   public static final String TAG = Logger.createTag("Alarms");

   /**
    * Does nothing when no row is stored for id. Otherwise it cancels before deleting, because the
    * alarm can only be found through the row's systemId.
    */
   public static void removeAlarm(@NonNull Context context, @NonNull WorkDatabase workDatabase, @NonNull WorkGenerationalId id) {
      SystemIdInfoDao dao = workDatabase.systemIdInfoDao();
      SystemIdInfo info = dao.getSystemIdInfo(id);
      if (info != null) {
         cancelExistingAlarm(context, id, info.systemId);
         Logger.get().debug(TAG, "Removing SystemIdInfo for workSpecId (" + id + ")");
         dao.removeSystemIdInfo(id);
      }
   }

   public static void cancelExistingAlarm(@NonNull Context context, @NonNull WorkGenerationalId id, int systemId) {
      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      int immutableFlag = 0x0400_0000;
      // With FLAG_NO_CREATE, getService returns null instead of creating a PendingIntent when none
      // matches this request code and intent, so only an alarm set earlier gets cancelled.
      PendingIntent pendingIntent = PendingIntent.getService(context, systemId, androidx.work.impl.background.systemalarm.a_2.b(context, id), PendingIntent.FLAG_NO_CREATE | immutableFlag);
      if (pendingIntent != null && alarmManager != null) {
         Logger.get().debug(TAG, "Cancelling existing alarm with (workSpecId, systemId) (" + id + ", " + systemId + ")");
         alarmManager.cancel(pendingIntent);
      }
   }

   public static void setAlarm(@NonNull Context context, @NonNull WorkDatabase workDatabase, @NonNull WorkGenerationalId id, long triggerAt) {
      SystemIdInfoDao dao = workDatabase.systemIdInfoDao();
      SystemIdInfo existingInfo = dao.getSystemIdInfo(id);
      // Reuses the stored systemId: the old alarm is cancelled, then the same request code is
      // scheduled for triggerAt.
      if (existingInfo != null) {
         cancelExistingAlarm(context, id, existingInfo.systemId);
         setExactAlarm(context, id, existingInfo.systemId, triggerAt);
      } else {
         // A new item gets a fresh id, which is stored before scheduling so that removeAlarm can
         // find and cancel it later.
         int alarmId = new IdGenerator(workDatabase).nextAlarmId();
         dao.insertSystemIdInfo(SystemIdInfoKt.systemIdInfo(id, alarmId));
         setExactAlarm(context, id, alarmId, triggerAt);
      }
   }

   public static void setExactAlarm(@NonNull Context context, @NonNull WorkGenerationalId id, int systemId, long triggerAt) {
      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      int immutableFlag = 0x0400_0000;
      // FLAG_UPDATE_CURRENT keeps any existing PendingIntent for this request code but replaces
      // its extras.
      PendingIntent pendingIntent = PendingIntent.getService(context, systemId, androidx.work.impl.background.systemalarm.a_2.b(context, id), PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag);
      if (alarmManager != null) {
         // RTC_WAKEUP treats triggerAt as wall-clock milliseconds and wakes the device. Without an
         // AlarmManager, nothing is scheduled.
         ExactAlarmApi.setExact(alarmManager, AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
      }
   }


   public static abstract class ExactAlarmApi {
      public static void setExact(@NonNull AlarmManager alarmManager, int type, long triggerAt, @NonNull PendingIntent operation) {
         alarmManager.setExact(type, triggerAt, operation);
      }
   }
}
