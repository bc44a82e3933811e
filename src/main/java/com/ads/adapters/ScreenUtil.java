package com.ads.adapters;

import android.app.Activity;

/** Screen helpers of the adapters. */
public class ScreenUtil {

    /** The activity's orientation: 1 portrait, 2 landscape (as Configuration). */
    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }
}
