/*
 * Reads integer system properties by calling android.os.SystemProperties.getInt through
 * reflection, with the class and methods looked up once and cached in static fields. Any failure
 * is printed and the caller's default is returned.
 */
package app.perf;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    private static Class<?> clazz;
    private static Method getMethod;
    private static Method getIntMethod;

    public static int getSystemInt(String key, int def) {
        initReflection();
        int result = def;
        try {
            // getInt is static, so the first invoke argument is ignored; if the lookup failed,
            // getIntMethod is null and the caught exception yields def.
            result = (int) getIntMethod.invoke(clazz, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void initReflection() {
        try {
            // Lookup happens only while clazz is null; once the class is found, a failed method
            // lookup is not retried.
            if (clazz == null) {
                clazz = Class.forName("android.os.SystemProperties");
                getMethod = clazz.getDeclaredMethod("get", String.class);
                getIntMethod = clazz.getDeclaredMethod("getInt", String.class, int.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
