package lib;

import java.io.Serializable;

import app.ads.ValueKey;

/**
 * Makes a game's ad session; it travels to the game in the launch intent.
 */
public interface AdFactory extends Serializable {
    AdSession createSession(AdContainer container, ValueKey adUnit, ValueKey name, boolean childDirected, AdParams params);
}
