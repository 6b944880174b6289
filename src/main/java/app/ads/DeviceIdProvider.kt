/*
 * Derives a device identifier by MD5-hashing the ANDROID_ID setting and returning it as uppercase
 * hexadecimal. When that setting is null, a fixed fallback string is returned instead.
 */
package app.ads

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class DeviceIdProvider(private val context: Context) : EmptyMarker {
    fun getHashedDeviceId(): String {
        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return androidId?.let {
            var md5 = ""
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(it.toByteArray(Charsets.UTF_8))
                val messageDigest = digest.digest()
                val hexString = StringBuilder()
                for (aMessageDigest in messageDigest) {
                    // Masks the signed byte to the range 0–255 and left-pads it to two digits, so
                    // byte 0x0A becomes "0a" and the full digest gives 32 characters.
                    var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                    while (h.length < 2) h = "0$h"
                    hexString.append(h)
                }
                md5 = hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
            }
            // If NoSuchAlgorithmException was thrown, md5 keeps its initial value, and that value
            // is uppercased and returned.
            md5.uppercase(Locale.ENGLISH)
        } ?: "UNKNOWN_DEVICE"
    }
}
