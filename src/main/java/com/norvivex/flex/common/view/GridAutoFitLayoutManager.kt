package com.norvivex.flex.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.recyclerview.R
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import res.attrs.AttrIds

class GridAutoFitLayoutManager(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    :GridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    // Internal fields used to calculate span count
    private var lastWidth = 0
    private var lastHeight = 0
    private var spanCountDirty = true

    /** Column width from XML layout */
    private var minColumnWidth = 48f

    /** Calculated column width based on [minColumnWidth] */
    private var columnWidth: Int = 0

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerView)
            val viewAttrs = context.obtainStyledAttributes(attrs, AttrIds.GRID_AUTO_FIT_LAYOUT_MANAGER_ATTRS)
            // The value is read but not used
            a.getInt(11, RecyclerView.VERTICAL)
            // Read the column width from xml or default to 48
            minColumnWidth = viewAttrs.getDimension(3, 48f)
            a.recycle()
            viewAttrs.recycle()
        }
        // Apply the column width, falling back to 48dp
        setColumnWidth(checkedColumnWidth(context, minColumnWidth, 48f))
    }


    /**
     * Checks if column width has changed or not and changes its value to [newValue].
     * If the column width changed, we set the span count to be recalculated the next time the RecyclerView is laid out.
     * @return The new column width.
     */
    private fun setColumnWidth(newValue: Int): Int {
        // Non-positive widths are ignored and the previous width is kept; only an actual change
        // marks the span count for recalculation.
        if (newValue > 0 && newValue != columnWidth) {
            columnWidth = newValue
            spanCountDirty = true
        }
        return newValue
    }

    /**
     * The RecyclerView consists of grids of [columnWidth].
     * We set span count to be recalculated if RecyclerView's width or height changed from last layout call.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val width = width
        val height = height

        // Recalculate span count if RecyclerView's width & height are greater than 0 and column width > 0
        if (columnWidth > 0 && width > 0 && height > 0
                && (spanCountDirty || lastWidth != width || lastHeight != height)) {

            // Calculate remaining space after taking padding into account
            val isHorizontal = orientation == RecyclerView.VERTICAL
            // Example: width 1080, 20 px padding on each side and columnWidth 96 give 1040 / 96 =
            // 10 spans.
            val totalSpace = if (isHorizontal)
                width - paddingRight - paddingLeft else
                height - paddingTop - paddingBottom
            // Calculate the number of columns in allotted space
            val spanCount = totalSpace / columnWidth
            // GridLayoutManager rejects a span count below 1, so space narrower than one column
            // still gets one span.
            this.spanCount = if (1 > spanCount) 1 else spanCount
            spanCountDirty = false
        }
        // Recorded on every pass so later layouts recalculate only when size or column width
        // changes.
        lastWidth = width
        lastHeight = height
        super.onLayoutChildren(recycler, state)
    }

    /**
     * Checks if [newColumnWidth] is greater than 0, and switches
     * to [oldDefaultDp] converted to pixels if it isn't.
     */
    private fun checkedColumnWidth(context: Context, newColumnWidth: Float, oldDefaultDp: Float): Int {
        val widthInt = newColumnWidth.toInt()
        // getDimension already returns pixels; only a width truncating to 0 or less is replaced,
        // using the fallback as dp, e.g. 48 dp at density 2 gives 96 px.
        if (widthInt <= 0) return oldDefaultDp.dp(context)
        return widthInt
    }

    /**
     * Returns this dp value converted to pixels (px).
     */
    private fun Float.dp(context: Context): Int {
        // toInt truncates: 48 dp at density 2.625 gives 126 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this,
                context.resources.displayMetrics
        ).toInt()
    }

}
