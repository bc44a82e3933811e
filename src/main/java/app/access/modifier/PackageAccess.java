/*
 * Package-private level, named "package", outside the public API, and normalizes to itself.
 */
package app.access.modifier;

import org.jetbrains.annotations.NotNull;

import access.AccessLevel;

/** Singleton for package-private members. */
public final class PackageAccess extends AccessLevel {

    @NotNull
    public static final PackageAccess INSTANCE = new PackageAccess();

    private PackageAccess() {
        super("package", false);
    }
}
