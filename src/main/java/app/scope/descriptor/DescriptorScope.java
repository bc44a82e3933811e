/*
 * Declares a scope that can look up one classifier by name and list the declarations it
 * contributes, filtered by a kind filter and a name predicate. The nested helper fills in defaults
 * for omitted arguments, using a bit mask to tell which were left out, and then delegates to the
 * scope's own two-argument method.
 */
package app.scope.descriptor;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DescriptorScope {

    public static final class DefaultImpls {
        /**
         * Bit 1 of i replaces kindFilter with KindFilter.ALL and bit 2 replaces the name predicate
         * with MemberScope's all-names filter, so i = 3 replaces both and i = 0 passes the
         * caller's values through. A non-null obj throws instead of delegating.
         */
        public static Collection getContributedDescriptors$default(DescriptorScope scope, KindFilter kindFilter, Function1 function1, int i, Object obj) {
            if (obj == null) {
                if ((i & 1) != 0) {
                    kindFilter = KindFilter.ALL;
                }
                if ((i & 2) != 0) {
                    function1 = MemberScope.Companion.getALL_NAME_FILTER();
                }
                return scope.getContributedDescriptors(kindFilter, function1);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
        }
    }

    /**
     * Implementations may return null, so callers must check the result before use.
     */
    @Nullable
    ClassifierDescriptor getContributedClassifier(@NotNull Name name, @NotNull LookupLocation location);

    @NotNull
    Collection<DeclarationDescriptor> getContributedDescriptors(@NotNull KindFilter kindFilter, @NotNull Function1<? super Name, Boolean> function1);
}
