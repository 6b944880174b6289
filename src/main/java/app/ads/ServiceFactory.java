/*
 * Exposes the globally started Koin container through KoinComponent; getKoin throws if Koin has
 * not been started.
 */
package app.ads;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class ServiceFactory implements KoinComponent {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
