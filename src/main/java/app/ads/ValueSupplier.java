/*
 * Singleton Kotlin zero-argument function that does nothing and returns Unit, for use where a
 * Function0 callback is required.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ValueSupplier extends Lambda implements Function0 {
   public static final ValueSupplier INSTANCE = new ValueSupplier();

   @Override
   public Object invoke() {
      return Unit.INSTANCE;
   }

   public ValueSupplier() {
      // The arity 0 given to the Kotlin Lambda base matches Function0.
      super(0);
   }
}
