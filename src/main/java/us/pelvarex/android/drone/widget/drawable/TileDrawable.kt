/*
 * The source is drawn once into a bitmap when the paint is built, and a BitmapShader repeats that
 * bitmap; draw fills the bounds with one rectangle. Later changes to the source do not show.
 */
package us.pelvarex.android.drone.widget.drawable

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Repeats the given drawable, at its intrinsic size, over the whole of its own bounds.
 */
class TileDrawable(drawable: Drawable, tileMode: Shader.TileMode) : Drawable() {
    private val paint = Paint().apply {
        shader = BitmapShader(toBitmap(drawable), tileMode, tileMode)
    }

    override fun draw(canvas: Canvas) {
        // Tiles start at the canvas origin, not at bounds.left/top, so offset bounds begin
        // mid-tile.
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private fun toBitmap(drawable: Drawable): Bitmap {
        // A source with no intrinsic size (ColorDrawable reports -1) gives a 1x1 tile, since
        // createBitmap rejects sizes below 1.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
