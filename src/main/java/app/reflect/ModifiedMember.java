/*
 * Adds a reflection-style modifier bitmask to BaseMember and decodes it with
 * java.lang.reflect.Modifier. ModifierHelper turns that int into an access level and flag tests,
 * so any implementer only needs to supply getModifiers.
 */
package app.reflect;

import java.lang.reflect.Modifier;

import org.jetbrains.annotations.NotNull;

import members.BaseMember;
import access.AccessFlags;
import access.AccessLevel;
import app.access.modifier.PackageAccess;
import app.access.modifier.ProtectedAccess;
import app.access.modifier.ProtectedStaticAccess;

public interface ModifiedMember extends BaseMember {
    /**
     * Returns bits laid out as in java.lang.reflect.Modifier, which all the helpers below decode.
     */
    int getModifiers();

    public static final class ModifierHelper {
        @NotNull
        public static AccessLevel accessLevel(@NotNull ModifiedMember m) {
            // Example: public static gives Public. Protected static gives ProtectedStaticAccess.
            // No access bits at all gives PackageAccess.
            int modifiers = m.getModifiers();
            // Checks run in the order public, private, protected, then package access as the
            // fallback. Protected splits on static: static members map to ProtectedStaticAccess,
            // instance members to ProtectedAccess.
            return Modifier.isPublic(modifiers) ? AccessFlags.Public.INSTANCE : (Modifier.isPrivate(modifiers) ? AccessFlags.Private.INSTANCE : (Modifier.isProtected(modifiers) ? (Modifier.isStatic(modifiers) ? ProtectedStaticAccess.INSTANCE : ProtectedAccess.INSTANCE) : PackageAccess.INSTANCE));
        }

        public static boolean isFinal(@NotNull ModifiedMember m) {
            return Modifier.isFinal(m.getModifiers());
        }

        public static boolean isStatic(@NotNull ModifiedMember m) {
            return Modifier.isStatic(m.getModifiers());
        }

        public static boolean isAbstract(@NotNull ModifiedMember m) {
            return Modifier.isAbstract(m.getModifiers());
        }
    }
}
