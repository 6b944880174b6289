package app.ads

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

/**
 * One on/off row of the settings page: shows the setting's title and icon, and a tap on the icon
 * turns the setting over.
 */
class SettingRow(
    val context: Activity,
    val key: String,
    val defaultValue: Boolean,
    val titleOn: String,
    val titleOff: String,
    textViewId: Int,
    imageViewId: Int,
    val iconResOn: Int,
    val iconResOff: Int
) {
    val textView: TextView = context.findViewById(textViewId)
    val imageView: ImageView = context.findViewById(imageViewId)

    init {
        show(isOn())
        imageView.setOnClickListener { toggle() }
    }

    fun isOn() = AppUtils.getBooleanPref(context, key, defaultValue)

    fun toggle() {
        val on = !isOn()
        AppUtils.putPref(context, key, AppUtils.TYPE_BOOLEAN, on)
        show(on)
    }

    private fun show(on: Boolean) {
        textView.text = if (on) titleOn else titleOff
        imageView.setImageResource(if (on) iconResOn else iconResOff)
    }
}
