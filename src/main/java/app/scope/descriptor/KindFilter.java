/*
 * Holds a bit mask of declaration kinds, with one bit each for packages, classifiers, functions
 * and variables; Companion exposes some of these masks.
 */
package app.scope.descriptor;

import org.jetbrains.annotations.NotNull;

/**
 * Selects the kinds of declarations a scope lookup returns, one bit per kind.
 */
public final class KindFilter {

    @NotNull
    public static final Companion Companion = new Companion();

    private static final int PACKAGES_MASK = 0b0001;
    private static final int CLASSIFIERS_MASK = 0b0010;
    private static final int FUNCTIONS_MASK = 0b0100;
    private static final int VARIABLES_MASK = 0b1000;
    /**
     * Equals 0b1111, i.e. 15, the mask ALL uses.
     */
    private static final int ALL_KINDS_MASK = PACKAGES_MASK | CLASSIFIERS_MASK | FUNCTIONS_MASK | VARIABLES_MASK;

    @NotNull
    public static final KindFilter ALL = new KindFilter(ALL_KINDS_MASK);

    private final int kindMask;

    public KindFilter(int kindMask) {
        // Stored as given, with no check against ALL_KINDS_MASK.
        this.kindMask = kindMask;
    }

    public int getKindMask() {
        return kindMask;
    }

    public static final class Companion {

        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {
        }

        public int getAllKindsMask() {
            return ALL_KINDS_MASK;
        }

        public int getClassifiersMask() {
            return CLASSIFIERS_MASK;
        }

        public int getPackagesMask() {
            return PACKAGES_MASK;
        }
    }
}
