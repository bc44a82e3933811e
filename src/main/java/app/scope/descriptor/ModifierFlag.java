/*
 * Gives each subclass one singleton instance that exposes a fixed int bit mask, and prints the
 * subclass's simple name from toString. ComputedFlag derives its mask once from KindFilter's
 * masks, while EmptyFlag always reports zero.
 */
package app.scope.descriptor;

import org.jetbrains.annotations.NotNull;

public abstract class ModifierFlag {
    public abstract int getFlags();

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public static final class ComputedFlag extends ModifierFlag {

        @NotNull
        public static final ComputedFlag INSTANCE = new ComputedFlag();

        private static final int FLAGS;

        private ComputedFlag() {
        }

        static {
            KindFilter.Companion companion = KindFilter.Companion;
            int allKinds = companion.getAllKindsMask();
            int classifiers = companion.getClassifiersMask();
            // Keeps every bit of the all-kinds mask except the package and classifier bits; for
            // example all = 0b111, packages = 0b010, classifiers = 0b001 gives 0b100.
            FLAGS = allKinds & (~(companion.getPackagesMask() | classifiers));
        }

        @Override
        public int getFlags() {
            return FLAGS;
        }
    }

    public static final class EmptyFlag extends ModifierFlag {

        @NotNull
        public static final EmptyFlag INSTANCE = new EmptyFlag();

        private EmptyFlag() {
        }

        @Override
        public int getFlags() {
            return 0;
        }
    }
}
