/*
 * Keeps one audio player per string key in an insertion-ordered map, built by the static factory
 * on the first request and reused for later requests.
 */
package app.ads;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class AudioRegistry {

    public static final AudioRegistry INSTANCE = null;
    public static AudioPlayerFactory factory;
    public static final Map<String, AudioPlayerBase> players = new LinkedHashMap<>();

    public static final AudioPlayerBase getPlayer(String key) {
        AudioPlayerBase player;
        if (!players.containsKey(key)) {
            // factory must be assigned before the first request for a new key; requireNonNull
            // throws NullPointerException otherwise, and nothing is stored.
            Objects.requireNonNull(factory);
            player = factory.create();
            players.put(key, player);
        } else {
            player = players.get(key);
        }
        return player;
    }
}
