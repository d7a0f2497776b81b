/*
 * Draws a beacon marker: a disc filled with the current state's colour inside a black ring, with
 * the view's own text drawn over it.
 */
package com.norvivex.flex.features.beacon_placement.presentation.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.beacon4.BeldaRixState
import app.util.IntentUtils.dpToPx

internal class MaintenanceBeaconView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    private val sizePx = resources.displayMetrics.dpToPx(24)
    private var beaconType = BeldaRixState.PLACED
    private val fillPaint =
        Paint().apply {
            this.color = beaconType.color
            style = Paint.Style.FILL
            flags = Paint.ANTI_ALIAS_FLAG
        }
    private val strokePaint =
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
            flags = Paint.ANTI_ALIAS_FLAG
            strokeWidth = this.strokeWidth
        }

    override fun draw(canvas: Canvas) {
        val radius = sizePx / 2f
        // The fill sits 4 px inside the ring; for a sizePx of 48, the radius is 24 and the fill
        // radius is 20.
        val innerRadius = radius - 4f

        height = sizePx
        width = sizePx

        fillPaint.color = beaconType.color

        canvas.drawCircle(radius, radius, innerRadius, fillPaint)
        canvas.drawCircle(radius, radius, radius, strokePaint)
        // Calling super last paints the text on top of the circles.
        super.draw(canvas)
    }

    /**
     * invalidate schedules a redraw, and draw copies the new colour into fillPaint.
     */
    fun setBeaconType(type: BeldaRixState) {
        beaconType = type
        invalidate()
    }
}
