@file:JvmName("AudioUtils")

package app.ads

/** The player that sound effects go through, one effect at a time. */
const val EFFECTS_PLAYER = "PUZZLE_EFFECTS_PLAYER"

/**
 * Plays a sound effect from the assets, for example "sound/tap.ogg". The callers check the
 * effects setting first; nothing plays until an activity has set AudioRegistry.factory.
 */
fun playEffect(assetPath: String) {
    if (AudioRegistry.factory == null) return
    (AudioRegistry.getPlayer(EFFECTS_PLAYER) as SoundPlayer).playAsset(assetPath, false)
}
