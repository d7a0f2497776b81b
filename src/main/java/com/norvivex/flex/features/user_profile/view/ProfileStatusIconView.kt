/*
 * Draws a filled circle centered in the view, optionally surrounded by a ring as thick as the
 * outline width. Colors and width come from styled attributes in the constructor and can be
 * changed later through setters, each of which requests a redraw. The ring is made by painting the
 * outline color as a full disc and then the inner color as a smaller disc on top, so the outline
 * shows only in the gap between the two radii.
 */
package com.norvivex.flex.features.user_profile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatImageView
import res.attrs.AttrIds
import com.norvivex.flex.novatek.R

/**
 * 表示狀態的圓形圖示
 */
class ProfileStatusIconView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    val innerPaint: Paint
    val outlinePaint: Paint

    /**
     * Recomputed on every onDraw, so a value assigned from outside lasts only until the next draw.
     */
    var radius = 0f
    private var outlineWidth = 0f

    init {
        innerPaint = Paint().apply {
            this.isAntiAlias = true
            this.style = Paint.Style.FILL
        }
        outlinePaint = Paint().apply {
            this.isAntiAlias = true
            this.style = Paint.Style.FILL
        }

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                AttrIds.PROFILE_STATUS_ICON_VIEW_ATTRS, 0, R.style.AppTheme
            )
            // Index 0 of AttrIds.PROFILE_STATUS_ICON_VIEW_ATTRS is the inner color, falling back to gray_4.
            innerPaint.color =
                typedArray.getColor(
                    0,
                    resolveColor(R.color.gray_4)
                )

            // Index 1 is the outline color, defaulting to white.
            outlinePaint.color =
                typedArray.getColor(
                    1,
                    resolveColor(R.color.white)
                )

            // Index 2 is the outline width in pixels; the default of 0 keeps the outline from
            // being drawn.
            outlineWidth =
                typedArray.getDimension(2, 0f)

            // Must come after all reads, since the TypedArray cannot be used once recycled.
            typedArray.recycle()
        }
    }

    /**
     * From API 23 the overload that takes a theme is used with no theme; older versions use the
     * single-argument call.
     */
    @ColorInt
    fun resolveColor(@ColorRes idRes: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(idRes, null)
        } else {
            resources.getColor(idRes)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Half of the smaller side, so the circle fits both ways: a 100x60 view gives 50, which
        // exceeds 30, so the radius is 30.
        radius = (measuredWidth / 2f)
            .takeIf { it <= measuredHeight / 2f }
                ?: (measuredHeight / 2f)

        if (drawOutline) {
            canvas.drawCircle(
                measuredWidth / 2f,
                measuredHeight / 2f,
                radius,
                outlinePaint
            )
        }
        // The inner radius is clamped at zero: radius 30 with outline 4 gives 26 and a 4 px ring,
        // while outline 40 gives 0 and only the outline disc shows.
        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            (radius - outlineWidth).takeIf {
                it >= 0f
            } ?: 0f,
            innerPaint
        )
    }

    fun setInnerColor(@ColorRes idRes: Int) {
        innerPaint.color = resolveColor(idRes)
        invalidate()
    }

    fun setInnerColorInt(@ColorInt int: Int) {
        innerPaint.color = int
        invalidate()
    }

    fun setOutColor(@ColorRes idRes: Int) {
        outlinePaint.color = resolveColor(idRes)
        invalidate()
    }

    fun setOutColorInt(@ColorInt int: Int) {
        outlinePaint.color = int
        invalidate()
    }

    fun setOutlineWidth(pxWidth: Float) {
        outlineWidth = pxWidth
        invalidate()
    }

    /**
     * Overload taking a dimension resource id; an Int argument selects this version and a Float
     * selects the pixel version.
     */
    fun setOutlineWidth(@DimenRes idRes: Int) {
        outlineWidth = resources.getDimension(idRes)
        invalidate()
    }

    private val drawOutline: Boolean
        get() = outlineWidth > 0f

}
