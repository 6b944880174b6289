package lib

import app.ads.AudioPlayerBase
import app.ads.SoundPlayer

/** Stops what the player plays and plays the asset at path once (no loop). */
fun playOnce(player: AudioPlayerBase, path: String) {
    (player as SoundPlayer).playAsset(path, false)
}
