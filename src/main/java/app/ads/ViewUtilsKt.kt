@file:JvmName("ViewUtilsKt")

package app.ads

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.RelativeLayout
import java.io.InputStream
import java.util.Random

fun ImageView.rotateRandomly(offset: Int) {
    val rand = Random()
    // The offset must be positive. An offset of 15 gives a rotation from -14 to 14 degrees.
    val offset = rand.nextInt(offset)
    when (rand.nextInt(2)) {
        1 -> rotation = -offset.toFloat()
        0 -> rotation = offset.toFloat()
    }
}

fun Context.loadAssetBitmap(path: String): Bitmap? {
    // Returns null if the data can't be decoded. A missing asset throws IOException. The stream is
    // closed once decoded.
    val stream: InputStream = assets.open(path, AssetManager.ACCESS_BUFFER)
    return stream.use { BitmapFactory.decodeStream(it) }
}

fun ImageView.applyMargins(leftMargin: Int, topMargin: Int) {
    // The params must already be RelativeLayout.LayoutParams. Assigning them back makes the view
    // apply the new margins.
    with(layoutParams as RelativeLayout.LayoutParams) {
        setMargins(leftMargin, topMargin, 0, 0)
        layoutParams = this
    }
}
