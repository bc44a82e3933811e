/*
 * Reads public static constants by reflection from two classes looked up by name, returning the
 * caller's default when the class, the field or the value type doesn't fit. Each class is loaded
 * on first use and kept in a static field for later calls. A missing ads constant is only logged,
 * while a missing pay constant is also reported through ErrorReporter.
 */
package app.helper;

import app.perf.ErrorReporter;

import java.lang.reflect.Field;
import java.util.Locale;

public class ConstantReader {

    /**
     * Stays null until the first successful Class.forName. After that the name fields below are no
     * longer read, so changing them has no effect.
     */
    public static Class<?> adsConstantClass;
    public static Class<?> payConstantClass;
    public static String adsConstantClassName = "com.adv.core.AdsConstant";
    public static String payConstantClassName = "com.pay.PayConstant";

    public static boolean getAdsBoolean(String fieldName, boolean defaultValue) {
        try {
            if (null == adsConstantClass) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            // getField finds only public fields. field.get ignores its argument for a static
            // field, while an instance field throws and yields the default.
            Field field = adsConstantClass.getField(fieldName);
            // A null value or a non-boolean value fails the cast or the unboxing and yields
            // defaultValue.
            return (boolean) field.get(adsConstantClass);
        } catch (Exception e) {
            UserAppHelper.logDebug(ConstantReader.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName));
        }
        return defaultValue;
    }

    public static String getAdsString(String fieldName, String defaultValue) {
        try {
            if (null == adsConstantClass) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            Field field = adsConstantClass.getField(fieldName);
            // Unlike the boolean and int readers, a field holding null returns null here, not
            // defaultValue.
            return (String) field.get(adsConstantClass);
        } catch (Exception e) {
            UserAppHelper.logDebug(ConstantReader.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName));
        }
        return defaultValue;
    }

    // The second argument is not read.
    public static String getPayString(String fieldName, String name, String defaultValue) {
        try {
            if (null == payConstantClass) {
                payConstantClass = Class.forName(payConstantClassName);
            }
            Field field = payConstantClass.getField(fieldName);
            return (String) field.get(payConstantClass);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(String.format(Locale.ENGLISH, "警告，PayConstant不存在%s变量，此包不能发布！！！", fieldName));
            String className1 = ConstantReader.class.getName();
            String value = String.format(Locale.ENGLISH, "PayConstant不存在%s变量", fieldName);
            UserAppHelper.logDebug(className1, value);
        }
        return defaultValue;
    }

    public static int getAdsInt(String fieldName, int defaultValue) {
        try {
            if (null == adsConstantClass) {
                adsConstantClass = Class.forName(adsConstantClassName);
            }
            Field field = adsConstantClass.getField(fieldName);
            // An int field unboxes through Integer, but a long or short field fails this cast and
            // yields defaultValue.
            return (int) field.get(adsConstantClass);
        } catch (Exception e) {
            UserAppHelper.logDebug(ConstantReader.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName));
        }
        return defaultValue;
    }
}
