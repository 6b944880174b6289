/*
 * Generic holder for one mutable ArrayList; it adds no synchronisation of its own.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public final class ItemList<T> {
    public final List<T> items = new ArrayList<>();
}
