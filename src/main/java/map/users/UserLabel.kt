package map.users

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * The name drawn above a user's pin: dark text on a white box, sized to the text.
 */
class UserLabel(val text: String) : Drawable() {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 28f
    }
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = 200
    }
    private val textBounds = Rect().also { textPaint.getTextBounds(text, 0, text.length, it) }

    override fun draw(canvas: Canvas) {
        val box = bounds
        canvas.drawRect(box, boxPaint)
        canvas.drawText(text, box.left + PADDING.toFloat(), box.bottom - PADDING - textBounds.bottom.toFloat(), textPaint)
    }

    override fun getIntrinsicWidth(): Int = textBounds.width() + 2 * PADDING

    override fun getIntrinsicHeight(): Int = textBounds.height() + 2 * PADDING

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val PADDING = 6
    }
}
