/*
 * Pairs an event name with an optional parameter map for delivery through EventBroadcaster;
 * equality and hashing use only name and params.
 */
package app.ads;

import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Reflection;

public final class GameEvent {
    public final String name;
    public final String tag;
    public final Map<String, Object> params;

    public GameEvent(final String name, final Map<String, ?> params) {
        this.name = name;
        // The map is stored as given with an unchecked cast and may be null, as GameLauncher's
        // gameAlreadyLaunched event shows.
        this.params = (Map<String, Object>) params;
        // Every instance gets the same simple class name here, and the tag field takes no part in
        // equals or hashCode.
        this.tag = Reflection.getOrCreateKotlinClass(GameEvent.class).getSimpleName();
    }

    @Override
    public String toString(){
        // Returns Object's default class-and-hash text, not the name or the params.
        return super.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GameEvent) {
                GameEvent that = (GameEvent)other;
                if (Objects.equals(this.name, that.name) && Objects.equals(this.params, that.params)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int paramsHash = 0;
        String name = this.name;
        int nameHash = name != null ? name.hashCode() : 0;
        int result = nameHash * 31;
        Map<String, Object> params = this.params;
        if (params != null) {
            paramsHash = params.hashCode();
        }

        return result + paramsHash;
    }
}
