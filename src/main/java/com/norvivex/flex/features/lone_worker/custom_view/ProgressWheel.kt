package com.norvivex.flex.features.lone_worker.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.norvivex.flex.novatek.R

/**
 * Round countdown wheel: draws an arc of progress degrees (0 to 360) clockwise from the top.
 */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.emergency_alarm_background)
    }
    private val bounds = RectF()

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Adds amount degrees to the arc (the call request tile fills it while it is held).
     */
    fun incrementProgress(amount: Int) {
        progress += amount
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, -90f, progress.toFloat(), false, paint)
    }
}
