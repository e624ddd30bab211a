package com.telvolio.jadwalpelajaran.Alarm;

import android.content.Context;
import android.content.Intent;

/**
 * The date and time that a picker starts from: the intent's "DATE" extra in milliseconds, or now
 * when the intent carries none.
 */
public class Alarm {
    private long mDate = System.currentTimeMillis();

    public Alarm(Context context) {
    }

    /**
     * Without a "DATE" extra the date is reset to now, so this call replaces whatever setDate
     * stored before it.
     */
    public void fromIntent(Intent intent) {
        mDate = intent.getLongExtra("DATE", System.currentTimeMillis());
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }
}
