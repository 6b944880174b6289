/*
 * Implements RemoteConfigBase on the FirebaseRemoteConfig instance of the default FirebaseApp.
 * Typed reads look up a key in the handler's 間 container first and fall back to its じ container,
 * returning 0 or false when neither holds a usable value. fetch runs a chain of continuations that
 * ends in FetchListener, which calls back with the outcome. applySettings applies the minimum
 * fetch interval and the defaults after converting them to strings.
 */
package app.ads;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoteConfigStore extends RemoteConfigBase {

    public static final String TAG = "\uc5fc";
    public final FirebaseRemoteConfig config;

    public RemoteConfigStore(Object defaults, long cacheExpiration) {
        super(defaults, cacheExpiration);
        FirebaseApp instance = FirebaseApp.getInstance();
        instance.に();
        // FirebaseApp.getInstance() returns the default app, so that app must be initialised
        // before this constructor runs.
        this.config = instance.る.に(RemoteConfigComponent.class).げ();
    }

    @Override
    public long getLongValue(String key) {
        ConfigGetParameterHandler handler = this.config.る;
        // A key found in 間 is reported to handler.に together with that container before its value
        // is returned; a value found in じ is returned without that report.
        Long activeValue = ConfigGetParameterHandler.げ(handler.間, key);
        long retLong = 0;
        if (activeValue != null) {
            handler.に(key, ConfigGetParameterHandler.ん(handler.間));
            retLong = activeValue;
        } else {
            Long defaultValue = ConfigGetParameterHandler.げ(handler.じ, key);
            if (defaultValue != null) {
                retLong = defaultValue;
            } else {
                String.format("No value of type '%s' exists for parameter key '%s'.", "Long", key);
            }
        }
        // Returns 0 when neither container has the key, so a stored 0 cannot be told apart from a
        // missing key.
        return retLong;
    }

    @Override
    public void fetch(Function1<? super Boolean, Unit> callback) {
        FirebaseRemoteConfig rc = this.config;
        ConfigFetchHandler handler = rc.じ;
        // The interval is read from the "minimum_fetch_interval_in_seconds" entry of handler.ひ.げ,
        // or ConfigFetchHandler.に when that entry is absent, and is passed into
        // FetchIntervalContinuation.
        long minimumFetchIntervalInSeconds = handler.ひ.げ.getLong(
                "minimum_fetch_interval_in_seconds",
                ConfigFetchHandler.に);

        // The chain runs FetchIntervalContinuation, then FetchSuccessContinuation, then
        // ActivateContinuation on rc.ん; callback is reached only at the end, through
        // FetchListener.
        handler.い.ん().る(handler.間, new FetchIntervalContinuation(handler, minimumFetchIntervalInSeconds))
                .こ(FetchSuccessContinuation.INSTANCE)
                .男(rc.ん, new ActivateContinuation(rc))
                .addOnCompleteListener(new FetchListener(callback));
    }

    @Override
    public boolean getBooleanValue(String key) {
        ConfigGetParameterHandler handler = this.config.る;
        boolean booleanValue = false;

        ConfigContainer container = ConfigGetParameterHandler.ん(handler.間);
        String cs2 = null;
        if (container != null) {
            // A JSONException from getString, such as for an absent key, leaves cs2 null and moves
            // the lookup on to the second container.
            try {
                cs2 = container.げ.getString(key);
            } catch (JSONException e) {
            }
        }
        if (cs2 != null) {
            // A value matching ConfigGetParameterHandler.に gives true and one matching ん gives
            // false; both count as found and are reported to handler.に. A value matching neither
            // is discarded, so a first value of "maybe" falls through to the second container.
            if (ConfigGetParameterHandler.に.matcher(cs2).matches()) {
                handler.に(key, ConfigGetParameterHandler.ん(handler.間));
                booleanValue = true;
            } else {
                if (ConfigGetParameterHandler.ん.matcher(cs2).matches()) {
                    handler.に(key, ConfigGetParameterHandler.ん(handler.間));
                } else {
                    cs2 = null;
                }
            }
            if (cs2 != null) {
                return booleanValue;
            }
        }

        cs2 = null;
        container = ConfigGetParameterHandler.ん(handler.じ);
        if (container != null) {
            try {
                cs2 = container.げ.getString(key);
            } catch (JSONException ignored) {
            }
        }
        // The second container uses the same matching without the handler.に report; a value there
        // that matches neither pattern ends in false.
        if (cs2 != null) {
            if (ConfigGetParameterHandler.に.matcher(cs2).matches()) {
                booleanValue = true;
            }
            if (ConfigGetParameterHandler.に.matcher(cs2).matches() || ConfigGetParameterHandler.ん.matcher(cs2).matches()) {
                return booleanValue;
            }
        }
        String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", key);
        return false;
    }

    @Override
    public void applySettings() {
        // Firebase settings
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        long mex = this.cacheExpiration;
        // A negative interval throws IllegalArgumentException before anything is applied; 0 is
        // accepted.
        if (mex >= 0) {

            builder.ん = mex;
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(builder, null);
            // Tasks.call runs ApplySettingsTask on config.ん, so the settings are applied
            // asynchronously and this method does not wait for them.
            Tasks.call(this.config.ん, new ApplySettingsTask(this.config, settings));

            if (this.defaults != null) {
                // defaults must be a Map, or this cast throws ClassCastException.
                Map<String,Object> localData = (Map<String,Object>) this.defaults;

                FirebaseRemoteConfig remoteConfig = this.config;
                Objects.requireNonNull(remoteConfig);
                HashMap<String, String> stringDefaults = new HashMap<>();

                // Every value becomes a string: byte arrays are decoded with the platform charset
                // and anything else goes through toString, so 3600L becomes "3600" and true
                // becomes "true"; a null value throws NullPointerException.
                for (Map.Entry<String, ?> entry : localData.entrySet()) {
                    Object value = entry.getValue();
                    if (!(value instanceof byte[])) {
                        stringDefaults.put(entry.getKey(), value.toString());
                    } else {
                        stringDefaults.put(entry.getKey(), new String((byte[]) value));
                    }
                }

                ConfigContainer defaultsContainer;
                try {
                    Date date = ConfigContainer.に;
                    ConfigContainer.Builder containerBuilder = new ConfigContainer.Builder(null);
                    containerBuilder.に = new JSONObject(stringDefaults);
                    defaultsContainer = new ConfigContainer(containerBuilder.に, containerBuilder.ん, containerBuilder.げ, containerBuilder.人);
                } catch (JSONException e) {
                    // If the container cannot be built, Tasks.人 is called and the method returns
                    // without storing any defaults.
                    Tasks.人(null);
                    return;
                }
                remoteConfig.間.げ(defaultsContainer).こ(DefaultsContinuation.INSTANCE);
            }
        } else {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + mex + " is an invalid argument");
        }

    }
}
