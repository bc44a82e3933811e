/*
 * Of these entry points, only startCheckForResult hands back an outcome, through a
 * CertificationResultCallback. The caller also passes its shouldQuit flag to that call.
 */
package com.common.route.certification;

import android.content.Context;

/** Real-name (anti-addiction) certification module, reached through app.route.CertificationHelper. */
public interface CertificationProvider {
    void showLimitPayDialog(Context context);

    void startCheckForResult(Context context, boolean shouldQuit, CertificationResultCallback callback);

    void startCheckFromPayLimit(Context context);

    void startCheck(Context context);
}
