// Stand-in for Firebase's ConfigFetchHandler and its server: a fetch reads a local JSON file.
// The file is named by the system property "firebase.remoteconfig.file"; it holds one JSON object of
// key/value pairs. Without the property or the file, or with bad JSON, the fetch fails.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.Executor;

public final class ConfigFetchHandler {
    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    /** The default minimum interval between fetches, in seconds: 12 hours. */
    public static final long に = 43200L;

    /** The fetched values. */
    public final ConfigCacheClient い;
    public final ConfigMetadataClient ひ;
    public final Executor 間;

    public ConfigFetchHandler(ConfigCacheClient fetched, ConfigMetadataClient metadata, Executor executor) {
        い = fetched;
        ひ = metadata;
        間 = executor;
    }

    /** Asks the server (the file) for the values; a good answer is stored as the fetched values. */
    public Task<ConfigContainer> fetchFromServer() {
        try {
            String path = System.getProperty(FILE_PROPERTY);
            if (path == null) throw new FileNotFoundException("No " + FILE_PROPERTY + " set");
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            ConfigContainer.Builder builder = new ConfigContainer.Builder(null);
            builder.に = new JSONObject(text);
            builder.ん = new Date();
            return い.げ(new ConfigContainer(builder.に, builder.ん, builder.げ, builder.人));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
