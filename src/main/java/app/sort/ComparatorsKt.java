package app.sort;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Comparator helpers; each comparison hands on to kotlin-stdlib's.
 */
public final class ComparatorsKt {
   @NotNull
   public static Comparator naturalOrder() {
      // Sorts Comparable values by their own compareTo.
      return ComparisonsKt.naturalOrder();
   }

   public static int compareValues(@Nullable Comparable a, @Nullable Comparable b) {
      // In Kotlin's rule a null sorts before any non-null value, and two nulls compare equal.
      return ComparisonsKt.compareValues(a, b);
   }

   @NotNull
   public static Comparator compareByFunctions(@NotNull Function1... functions) {
      // Compares by the first function's result and moves to the next function only on ties.
      return ComparisonsKt.compareBy(functions);
   }
}
