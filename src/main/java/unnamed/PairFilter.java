/*
 * A predicate over a pair of JavaClassName values, what and from. AlwaysTrue is a shared singleton
 * that accepts every pair after checking that both are non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public interface PairFilter {
   boolean accept(@NotNull JavaClassName what, @NotNull JavaClassName from);

   public static final class AlwaysTrue implements PairFilter {
      @NotNull
      public static final PairFilter.AlwaysTrue INSTANCE;

      @Override
      public boolean accept(@NotNull JavaClassName what, @NotNull JavaClassName from) {
         Intrinsics.checkNotNullParameter(what, "what");
         Intrinsics.checkNotNullParameter(from, "from");
         return true;
      }

      static {
         INSTANCE = new PairFilter.AlwaysTrue();
      }
   }
}
