/*
 * Protected static level, counted as public API. It normalizes to the plain protected singleton,
 * while its display name keeps a note of the static form.
 */
package app.access.modifier;

import org.jetbrains.annotations.NotNull;

import access.AccessFlags;
import access.AccessLevel;

/**
 * Singleton. normalize() maps it to AccessFlags.Protected, while getDisplayName() still shows the
 * static form.
 */
public final class ProtectedStaticAccess extends AccessLevel {

    @NotNull
    public static final ProtectedStaticAccess INSTANCE = new ProtectedStaticAccess();

    private ProtectedStaticAccess() {
        super("protected_static", true);
    }

    @Override
    @NotNull
    public AccessLevel normalize() {
        return AccessFlags.Protected.INSTANCE;
    }

    @Override
    @NotNull
    public String getDisplayName() {
        // toString() returns this as well, since it calls getDisplayName().
        return "protected/*protected static*/";
    }
}
