package com.norvivex.flex.features.history_list.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.norvivex.flex.novatek.R

/**
 * The ring drawn over the play button of a history entry while its recording downloads: an arc
 * from the top, clockwise, of [angle] degrees (CircleAngleAnimation runs it up to 360).
 */
class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** Sweep of the arc in degrees. */
    var angle = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * context.resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.blue_1)
    }

    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, -90f, angle, false, paint)
    }
}
