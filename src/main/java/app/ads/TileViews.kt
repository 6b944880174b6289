package app.ads

import android.widget.ImageView
import android.widget.TextView

/** A tile's views: one image view (read as baseImage, image or view) and its number label. */
class TileViews {
    @JvmField var baseImage: ImageView? = null
    var view: ImageView?
        get() = baseImage
        set(value) { baseImage = value }
    val image: ImageView get() = baseImage!!
    lateinit var number: TextView
}
