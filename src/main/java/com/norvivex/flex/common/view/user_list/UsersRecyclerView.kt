/*
 * Caps the list's height at 252 dp, converted as densityDpi / 160 × 252.
 */
package com.norvivex.flex.common.view.user_list

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UsersRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val metrics = context.resources.displayMetrics
        // Replaces the parent's height spec with AT_MOST. For example, 480 dpi gives at most 756
        // px.
        super.onMeasure(
            widthSpec,
            View.MeasureSpec.makeMeasureSpec(
                (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 252f).toInt(),
                View.MeasureSpec.AT_MOST
            )
        )
    }
}
