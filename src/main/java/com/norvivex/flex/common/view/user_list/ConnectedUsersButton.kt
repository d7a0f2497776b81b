/*
 * Button that draws a user-list icon, swapping it for a focused variant, with a user count painted
 * near the bottom-right corner. The constructor reads the text size, text colour and initial count
 * from XML, then builds the text paint from them. onMeasure places the text and stretches both
 * icons over the view's bounds. setUsersCount replaces the number and redraws.
 */
package com.norvivex.flex.common.view.user_list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.codec.DimensionConverter
import com.norvivex.flex.novatek.R
import res.attrs.AttrIds

class ConnectedUsersButton(context: Context?, attrs: AttributeSet?): View(context, attrs, 0) {

    private var textX: Float = 0f
    private var textY: Float = 0f
    private var textSize = 25f
    private var unfocusedIcon: Drawable? = null
    private var focusedIcon: Drawable? = null
    private var textColor: Int = 0
    private var usersCount: Int = 0
    private lateinit var textPaint: TextPaint

    init {
        context?.apply {
            unfocusedIcon =
                ContextCompat.getDrawable(context, R.drawable.ic_userlist)
            focusedIcon =
                ContextCompat.getDrawable(context, R.drawable.ic_userlist_focused)
        }
        if (context != null) {
            context.theme
                .obtainStyledAttributes(attrs, AttrIds.CONNECTED_USERS_BUTTON_ATTRS, 0, 0)
                .apply {
                    try {
                        // Attribute indices map to the count (0), the colour (1) and the size (2).
                        textSize = getDimension(2, 25f)
                        textColor = getColor(
                            1,
                            ContextCompat.getColor(context, android.R.color.white)
                        )
                        usersCount = getInt(0, 0)
                    } finally {
                        recycle()
                    }
                }
        }
        // Built after the attributes are read, so the paint uses their values and not the field
        // defaults.
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = this@ConnectedUsersButton.textSize
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isFocused) {
            focusedIcon?.draw(canvas)
        } else {
            unfocusedIcon?.draw(canvas)
        }
        canvas.drawText("$usersCount", textX, textY, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the spec sizes as given, whatever the measure mode is.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        // Ascent is negative, so half the sum is a negative offset. For example, an ascent of -20
        // and a descent of 5 give -7.5, which lowers the baseline by 7.5 px and centres the digits
        // vertically on a point one padding above the bottom. With centre alignment, textX is the
        // text's midpoint.
        val textHeight = (textPaint.ascent() + textPaint.descent()) / 2
        val padding = DimensionConverter.convert(7f)
        textX = measuredWidth - padding
        textY = measuredHeight - padding - textHeight
        unfocusedIcon?.setBounds(0, 0, measuredWidth, measuredHeight)
        focusedIcon?.setBounds(0, 0, measuredWidth, measuredHeight)
    }

    fun setUsersCount(count: Int) {
        usersCount = count
        invalidate()
    }
}
