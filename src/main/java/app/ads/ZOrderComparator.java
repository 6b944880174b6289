/*
 * Casts both values to ColorTile and orders them by their order field, lowest first, so it works
 * only on ColorTile lists.
 */
package app.ads;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class ZOrderComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T first, T second) {
      return Intrinsics.compare(((ColorTile)first).order, ((ColorTile)second).order);
   }
}
