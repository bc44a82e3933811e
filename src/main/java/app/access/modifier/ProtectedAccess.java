package app.access.modifier;

import org.jetbrains.annotations.NotNull;

import access.AccessLevel;

/** Singleton for protected instance members, visible to subclasses and to the package. */
public final class ProtectedAccess extends AccessLevel {

    @NotNull
    public static final ProtectedAccess INSTANCE = new ProtectedAccess();

    private ProtectedAccess() {
        super("protected_and_package", true);
    }
}
