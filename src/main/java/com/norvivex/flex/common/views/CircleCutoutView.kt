/*
 * Covers its whole area with a solid shade and clears a centered circle out of it, leaving a round
 * transparent window onto whatever lies behind. onMeasure sizes the circle to fit inside the
 * padding and exposes its radius read-only. onDraw fills first and then clears, and that order is
 * what makes the hole.
 */
package com.norvivex.flex.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.norvivex.flex.novatek.R
import app.resources.ResourceIds
import app.ui.support.getColorCompat
import app.ui.support.withTypedArray
import kotlin.jvm.JvmOverloads
import kotlin.math.min

class CircleCutoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs, 0) {

    private val backgroundColor: Int = context.getColorCompat(R.color.background)

    /**
     * Defaults to the background color resource and is replaced by index 0 of the styled
     * attributes when the layout sets it. The setter only updates the paint.
     */
    private var shadeColor: Int = backgroundColor
        set(value) {
            field = value
            shadePaint.color = value
        }

    private val shadePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = shadeColor
    }

    private val cutoutPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val bounds = RectF(0f, 0f, right.toFloat(), bottom.toFloat())

    var cutoutRadius: Float = min(width, height).toFloat()
        private set

    init {
        // The software layer lets CLEAR punch through this view's own pixels. The init block must
        // follow shadePaint, because the shadeColor setter writes to it.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        context.withTypedArray(attrs, ResourceIds.CIRCLE_CUTOUT_VIEW_ATTRS) {
            shadeColor = getColor(0, shadeColor)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(bounds, shadePaint)
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), cutoutRadius, cutoutPaint)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val desiredHeight = suggestedMinimumHeight + paddingTop + paddingBottom

        val resolvedWidth = resolveSize(desiredWidth, widthMeasureSpec)
        val resolvedHeight = resolveSize(desiredHeight, heightMeasureSpec)

        // Padding shrinks only the circle, not the shade. A 200 by 120 view with 10 px padding on
        // every side gives min(180, 100) / 2 = 50, centered at (100, 60).
        cutoutRadius = min(
            resolvedWidth - paddingLeft - paddingRight,
            resolvedHeight - paddingTop - paddingBottom
        ) / 2f
        bounds.set(0f, 0f, resolvedWidth.toFloat(), resolvedHeight.toFloat())

        setMeasuredDimension(resolvedWidth, resolvedHeight)
    }
}
