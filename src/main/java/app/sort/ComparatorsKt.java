package app.sort;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method forwards to ComparatorsRoot. This class adds no behaviour of its own.
 */
public final class ComparatorsKt extends ComparatorsBaseTwo {
   @NotNull
   public static Comparator naturalOrder() {
      return ComparatorsRoot.naturalOrder();
   }

   public static int compareValues(@Nullable Comparable a, @Nullable Comparable b) {
      return ComparatorsRoot.compareValues(a, b);
   }

   @NotNull
   public static Comparator compareByFunctions(@NotNull Function1... functions) {
      return ComparatorsRoot.compareByFunctions(functions);
   }
}
