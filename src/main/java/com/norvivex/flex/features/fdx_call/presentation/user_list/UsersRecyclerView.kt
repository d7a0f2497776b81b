/*
 * A RecyclerView that caps its height at 252 dp whatever height its parent offers, while passing
 * the width spec through unchanged.
 */
package com.norvivex.flex.features.fdx_call.presentation.user_list

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics

import androidx.recyclerview.widget.RecyclerView

@Suppress("SpellCheckingInspection")
class UsersRecyclerView : RecyclerView {
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, 0)


    // Limits the list height to at most 252dp
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced by AT_MOST 252 dp in pixels, for example 504 px at
        // 320 dpi. A list with fewer rows stays shorter, and a longer one is clipped to that
        // height and scrolls.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (252f * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt(),
                MeasureSpec.AT_MOST
            )
        )
    }
}
