/*
 * A custom view that draws an icon filling its bounds, with a user count written as text towards
 * its lower right. The constructor reads the icon, text colour, text size and initial count from
 * styled attributes. onMeasure derives the text anchor and the icon bounds from the measured size,
 * and onDraw paints both. setUsersCount changes the number and requests a redraw.
 */
package com.norvivex.flex.features.fdx_call.presentation.user_list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import res.attrs.AttrIds

import com.norvivex.flex.novatek.R

@Suppress("SpellCheckingInspection")
class ConnectedUsersButton : View {

    /**
     * Configured once in the constructor. Centre alignment makes textX the horizontal middle of
     * the drawn number.
     */
    lateinit var mTextPaint: TextPaint

    /**
     * Inset in pixels around the icon bounds; it is also added to the measure specs in onMeasure.
     */
    private var padding: Int = 5
    private var textSize: Float = 25f
    private var textX: Float = 0f
    private var textY: Float = 0f
    private var textColor = 0
    private var icon: Drawable? = null
    private var usersCount = 0

    constructor(context: Context?, attributeSet: AttributeSet?) : super(
        context,
        attributeSet,
        0
    ) {
        val attrArray = context?.obtainStyledAttributes(attributeSet, AttrIds.CONNECTED_USERS_BUTTON_ATTRS)

        // Falls back to the default user list icon when no drawable attribute is set
        val drawable = attrArray?.getDrawable(3) ?: ContextCompat.getDrawable(
            context!!,
            R.drawable.ic_userlist
        )
        if (context != null) {
            icon = drawable
        }

        if (context != null) {
            // CONNECTED_USERS_BUTTON_ATTRS indices read here: 0 users count, 1 text colour, 2 text size, 3 icon.
            val attrArray2 = context.theme.obtainStyledAttributes(attributeSet,
                AttrIds.CONNECTED_USERS_BUTTON_ATTRS, 0, 0)
            try {
                // When an attribute is absent the defaults apply: text size 25, white text and a
                // count of 0.
                textSize = attrArray2.getDimension(2, 25f)
                textColor = attrArray2.getColor(1,
                    ContextCompat.getColor(context, android.R.color.white))
                usersCount = attrArray2.getInt(0, 0)

            } finally { attrArray2.recycle() }
        }

        mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = textColor }
        mTextPaint.textSize = textSize
        mTextPaint.textAlign = Paint.Align.CENTER
    }

    fun setUsersCount(usersCount: Int) {
        this.usersCount = usersCount
        // invalidate only schedules onDraw. The measured size is kept, so the text position does
        // not change.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The icon is drawn first so that the number is painted over it.
        icon?.draw(canvas)
        canvas.drawText(usersCount.toString(), textX, textY, mTextPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding is added to the raw spec before its size is extracted. Because the size sits in
        // the low bits, a 100 px spec gives 110 px with a padding of 5.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec + 2 * padding),
            MeasureSpec.getSize(heightMeasureSpec + 2 * padding)
        )

        // Three quarters across the width; for example, 82.5 for a 110 px wide view.
        textX = measuredWidth - measuredWidth / 4.0f
        // This is the text baseline. For a height of 110 and a text size of 25: 110 - 32.35 + 12.5
        // ≈ 90.15.
        textY = (measuredHeight - measuredHeight / 3.4).toFloat() + textSize / 2

        // The icon fills the view minus the padding on each side; for example, 5 to 105 in a 110
        // px view.
        icon?.setBounds(padding, padding, measuredWidth - padding, measuredHeight - padding)
    }
}
