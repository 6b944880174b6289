// Stand-in for Firebase's ConfigContainer: one set of remote config values and when it was fetched.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class ConfigContainer {
    /** The fetch time of defaults. */
    public static final Date に = new Date(0L);

    /** The values by key. */
    public final JSONObject げ;
    public final Date fetchTime;
    public final JSONArray experiments;
    public final JSONObject personalization;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray experiments, JSONObject personalization)
            throws JSONException {
        this.げ = new JSONObject(configs.toString());
        this.fetchTime = fetchTime;
        this.experiments = experiments;
        this.personalization = personalization;
    }

    public static final class Builder {
        public JSONObject に = new JSONObject();
        public Date ん = ConfigContainer.に;
        public JSONArray げ = new JSONArray();
        public JSONObject 人 = new JSONObject();

        /** Starts from the given container's values, or from nothing when it is null. */
        public Builder(ConfigContainer from) {
            if (from != null) {
                に = from.げ;
                ん = from.fetchTime;
                げ = from.experiments;
                人 = from.personalization;
            }
        }
    }
}
