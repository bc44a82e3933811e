/*
 * Static shortcut that passes a locale string and the application from UserAppHelper to
 * LocaleUtils and returns its int value.
 */
package app.perf;

import com.common.common.utils.LocaleUtils;

import app.helper.UserAppHelper;

public class LocaleCompat {
    @Deprecated
    public static int getLocaleValue(String locale) {
        return LocaleUtils.getInstance().getLocaleValue(UserAppHelper.getApplication(), locale);
    }
}
