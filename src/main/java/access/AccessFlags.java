/*
 * Public and protected pass true as publicApi, and private passes false. None of the three
 * overrides normalize() or getDisplayName(), so each normalizes to itself and shows its lowercase
 * name.
 */
package access;

import org.jetbrains.annotations.NotNull;

/**
 * The plain access levels, one singleton each.
 */
public final class AccessFlags {

    /**
     * Private, so the outer class only holds the three nested levels.
     */
    private AccessFlags() {
    }

    public static final class Public extends AccessLevel {

        @NotNull
        public static final Public INSTANCE = new Public();

        private Public() {
            super("public", true);
        }
    }

    public static final class Protected extends AccessLevel {

        @NotNull
        public static final Protected INSTANCE = new Protected();

        private Protected() {
            super("protected", true);
        }
    }

    public static final class Private extends AccessLevel {

        @NotNull
        public static final Private INSTANCE = new Private();

        private Private() {
            super("private", false);
        }
    }
}
