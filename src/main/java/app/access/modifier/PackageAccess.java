package app.access.modifier;

import org.jetbrains.annotations.NotNull;

import access.AccessFlags;
import access.AccessLevel;

/**
 * Singleton for package-private members. normalize() maps it to AccessFlags.Protected.
 */
public final class PackageAccess extends AccessLevel {

    @NotNull
    public static final PackageAccess INSTANCE = new PackageAccess();

    private PackageAccess() {
        super("package", false);
    }

    @Override
    @NotNull
    public AccessLevel normalize() {
        return AccessFlags.Protected.INSTANCE;
    }

    @Override
    @NotNull
    public String getDisplayName() {
        return "public/*package*/";
    }
}
