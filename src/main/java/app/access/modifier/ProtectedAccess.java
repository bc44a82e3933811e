package app.access.modifier;

import org.jetbrains.annotations.NotNull;

import access.AccessFlags;
import access.AccessLevel;

/**
 * Singleton for protected instance members, visible to subclasses and to the package.
 * normalize() maps it to AccessFlags.Protected.
 */
public final class ProtectedAccess extends AccessLevel {

    @NotNull
    public static final ProtectedAccess INSTANCE = new ProtectedAccess();

    private ProtectedAccess() {
        super("protected_and_package", true);
    }

    @Override
    @NotNull
    public AccessLevel normalize() {
        return AccessFlags.Protected.INSTANCE;
    }

    @Override
    @NotNull
    public String getDisplayName() {
        return "protected/*protected and package*/";
    }
}
