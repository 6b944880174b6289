package app.ads

import android.content.Context
import org.koin.core.module.Module

/**
 * The module that declares the Android Context: one `single` definition, so every Koin read of
 * Context gets the application.
 */
class SettingsModule(private val context: Context) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single { context }
    }
}
