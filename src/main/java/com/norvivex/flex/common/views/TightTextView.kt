/*
 * Narrows a wrapped text view to its widest line. Multi-line text whose width was not fixed
 * exactly is measured again, at most as wide as that line plus compound padding, which drops the
 * slack that wrapping leaves.
 */
package com.norvivex.flex.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmOverloads
import kotlin.math.ceil
import kotlin.math.max

class TightTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs, 0) {

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (layout.lineCount <= 1 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return
        }

        var maxWidth = 0f
        for (lineIndex in 0 until layout.lineCount) {
            maxWidth = max(maxWidth, layout.getLineWidth(lineIndex))
        }
        // For example, a widest line of 240.3 px with 8 px compound padding on each side gives
        // 257. The view is remeasured only if that is narrower than the first result.
        val targetWidth = compoundPaddingLeft + compoundPaddingRight + ceil(maxWidth).toInt()
        if (targetWidth < measuredWidth) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.AT_MOST),
                heightMeasureSpec
            )
        }
    }
}
