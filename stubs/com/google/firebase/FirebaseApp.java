// Stand-in for Firebase's FirebaseApp: the default app of the process and the components it makes.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    /** The app's components, each made once from the app's Context. */
    public final Components る;

    private FirebaseApp(Context context) {
        this.る = new Components(context);
    }

    /** Called by FirebaseInitProvider when the process starts; a new start replaces the old app. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    /** checkNotDeleted: the app must still be the process's default app. */
    public void に() {
        synchronized (FirebaseApp.class) {
            if (defaultApp != this) throw new IllegalStateException("FirebaseApp was replaced");
        }
    }

    public static final class Components {
        private final Context context;
        private final Map<Class<?>, Object> made = new HashMap<>();

        Components(Context context) {
            this.context = context;
        }

        /** get: the component of that class, made on first use by its (Context) constructor. */
        public synchronized <T> T に(Class<T> type) {
            Object component = made.get(type);
            if (component == null) {
                try {
                    component = type.getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("No component " + type.getName(), e);
                }
                made.put(type, component);
            }
            return type.cast(component);
        }
    }
}
