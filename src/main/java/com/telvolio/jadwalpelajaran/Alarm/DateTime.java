package com.telvolio.jadwalpelajaran.Alarm;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats an alarm's time as "HH:mm", five characters that fit Jam_mulai VARCHAR(5) and sort as
 * text in time order.
 */
public class DateTime {
    private Context mContext;
    /**
     * HH is 0 to 23 whatever is24hClock says; the device setting changes only the picker dialog,
     * never this text.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    public DateTime(Context context) {
        mContext = context;
    }

    public String formatTime(Alarm alarm) {
        return mTimeFormat.format(new Date(alarm.getDate()));
    }

    /**
     * Follows the device's 24-hour setting.
     */
    public boolean is24hClock() {
        return DateFormat.is24HourFormat(mContext);
    }
}
