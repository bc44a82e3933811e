package com.common.route.packagecheck;

import android.content.Context;

/** Split-APK completeness check, reached through app.route.PackageCompleteBridge. */
public interface IPackageCompleteCheckProvider {
    boolean disableAppIfMissingRequiredSplits(Context context);

    boolean isMissingRequiredSplits(Context context);
}
