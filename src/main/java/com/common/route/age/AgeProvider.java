package com.common.route.age;

import android.app.Activity;

/** Age gate module, reached through app.route.AgeBridge. */
public interface AgeProvider {
    boolean getAgeVaule();

    void showAge(Activity activity, String age, ShowAgeCallBack callback);
}
