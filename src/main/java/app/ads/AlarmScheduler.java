package app.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenrotix.AlarmReceiver;

import java.util.Calendar;

public class AlarmScheduler {

    /**
     * Returns the time at which the alarm should fire: the given hour of the day,
     * one minute and ten seconds past, moved forward by the given number of days.
     * @param daysToAdd the number of days to add to the return value
     * @param hourOfDay the hour of the day to set
     * @return the calendar holding the alarm time
     */
    public static Calendar getAlarmTime(int daysToAdd,int hourOfDay) {
        // Initializing the class Calendar instance with getInstance method
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 10);
        calendar.set(Calendar.MILLISECOND, 0);

        // Days are added after the clock fields are set. With daysToAdd 0 the result can already
        // be past: hour 9 read at 10:00 gives 09:01:10 today.
        calendar.add(Calendar.DATE, daysToAdd);

        return calendar;
    }


    public static void scheduleAlarm(Context context,int requestCode , String header ,String content,AlarmManager alarmManager,int daysToAdd,int hourOfDay ) {

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("content",content);
        alarmIntent.putExtra("header",header);
        alarmIntent.putExtra("id",requestCode);
        alarmIntent.setAction("com.tilemastertriple.puzzlematchblock.intent.action.ALARM");

        // A PendingIntent matches by requestCode and intent, not extras, so a new alarm with the
        // same requestCode cancels and replaces the earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Below API 19 set() is exact. From 19 it may be deferred, so setExact is used. From 23
        // setExactAndAllowWhileIdle also fires during Doze.
        if (Build.VERSION.SDK_INT < 19) {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    getAlarmTime(daysToAdd,hourOfDay).getTimeInMillis(), pendingIntent);
        } else if ( 19<= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    getAlarmTime(daysToAdd,hourOfDay).getTimeInMillis(), pendingIntent);
        }else if ( Build.VERSION.SDK_INT >= 23 ){
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    getAlarmTime(daysToAdd,hourOfDay).getTimeInMillis(), pendingIntent);
        }else {
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    getAlarmTime(daysToAdd,hourOfDay).getTimeInMillis(), pendingIntent);
        }

    }

    /**
     * Any failure, such as a null service or a SecurityException, is printed and swallowed, and no
     * alarm is set.
     */
    public static void scheduleAlarmSafely(Context context,int requestCode , String header ,String content,int daysToAdd,int hourOfDay) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            scheduleAlarm(context, requestCode, header,content,alarmManager, daysToAdd,hourOfDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
