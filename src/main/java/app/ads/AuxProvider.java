/*
 * Stateless factory behind AppComponents.adFactory; each invoke call returns a new AuxService.
 */
package app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AuxProvider extends Lambda implements Function0 {
    public static final AuxProvider INSTANCE = new AuxProvider();

    @Override
    public Object invoke() {
        return new AuxService();
    }

    public AuxProvider() {
        super(0);
    }
}
