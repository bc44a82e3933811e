package com.common.route.age;

/** Answer of the age gate: whether the user is above the age limit and whether a dialog was shown. */
public interface ShowAgeCallBack {
    void ageFinish(Boolean is13, Boolean isJump);
}
