/*
 * Probes connectivity by opening an HTTP connection to a fixed URL with a one-second connect
 * timeout. Any exception leads to a query of Mods.networkMonitor, and the connection is
 * disconnected in finally either way.
 */
package app.ads

import java.net.HttpURLConnection
import java.net.URL

object InternetCheck : () -> Unit {
    override fun invoke() {
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = URL("https://www.github.com/").openConnection() as HttpURLConnection
            urlConnection.connectTimeout = 1000
            if (urlConnection.responseCode == 200) {
                urlConnection.disconnect()
            }
        } catch (e: Exception) {
            // both outcomes are handled alike
            Mods.networkMonitor.isConnected()
        } finally {
            urlConnection?.disconnect()
        }
    }
}
