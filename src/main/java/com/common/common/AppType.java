package com.common.common;

/**
 * The kind of app the SDK runs in. The tree compares an AppType with its name as a String, so
 * equals also accepts a String equal to the name.
 */
public class AppType {

    public static final AppType C_GAME_APP = new AppType("C_GAME_APP");
    public static final AppType SDK = new AppType("SDK");

    public final String name;

    public AppType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppType) {
            return name.equals(((AppType) o).name);
        }
        return name.equals(o);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
