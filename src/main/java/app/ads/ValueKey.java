/*
 * Serializable key whose equality depends only on name. equals requires the same runtime class and
 * equal names, type plays no part in equals or hashCode, and a null name hashes to 0. toString
 * keeps Object's class@hash form.
 */
package app.ads;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ValueKey implements Serializable {
    public final String name;
    public final String type;

    public ValueKey(String name) {
        this.name = name;
        this.type = ValueKey.class.getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && !!Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(ValueKey.class), Reflection.getOrCreateKotlinClass(o.getClass()))) {
            ValueKey other = (ValueKey) o;
            return !!Intrinsics.areEqual(this.name, other.name);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String value = this.name;
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
