package com.common.common.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stat.report.Analytics;

/** Start-up part of the statistics: reports retention on the first start of each day. */
public class StatisticDispatcher {

    /** Returns true when this start was the day's first and retention was reported. */
    public boolean start(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("stat_dispatcher", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs.getString("retention_day", null))) {
            return false;
        }
        prefs.edit().putString("retention_day", today).apply();
        Analytics.reportRetention(context);
        return true;
    }
}
