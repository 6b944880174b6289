package app.ads

import android.content.Context
import android.net.ConnectivityManager
import org.koin.core.context.GlobalContext

/** Services that InternetCheck falls back on. */
object Mods {
    @JvmField
    val networkMonitor = NetworkMonitor()
}

/** Asks the platform whether a network is connected; the Context comes through Koin. */
class NetworkMonitor {
    fun isConnected(): Boolean {
        val context = GlobalContext.get().get<Context>()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
