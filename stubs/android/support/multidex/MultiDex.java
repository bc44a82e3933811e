package android.support.multidex;

import android.content.Context;

/** Stand-in for the support library's MultiDex: this runtime loads all classes, so install has nothing to do. */
public final class MultiDex {

    public static void install(Context context) {
    }
}
