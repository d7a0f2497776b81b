package com.norvivex.flex.features.map.common.view.mapbox.levelcontrols

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.feature.levelcontrol.WheelScrollTask
import app.feature.levelcontrol.WheelSelectTask
import app.feature.levelcontrol.WheelSmoothScrollTask

/**
 * Vertical wheel of text items (the floor level switch of the map): one row per item, with
 * [offset] blank rows above and below, so the selected item sits in the middle row between two
 * lines. A scroll settles on the nearest row (WheelScrollTask) and reports its item.
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Told the item the wheel settled on.
     */
    open class OnWheelViewListener {
        open fun onItemSelected(item: String) {}
    }

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val linePaint = Paint().apply { strokeWidth = 2f }
    private var listener: OnWheelViewListener? = null
    private var itemTextSize = 16f
    private var rowPadding = 0
    private var selectedItemColor = 0xFF000000.toInt()
    private var unselectedItemColor = 0xFF888888.toInt()

    /** The items with [offset] blank rows before and after them; null before setItems. */
    // Accessor renamed on the JVM: the function of the same JVM name below keeps it.
    @set:JvmName("setItemsProperty")
    var items: List<String>? = null

    /** Blank rows above and below the middle row. */
    var offset = 1

    /** Height of one row in pixels, measured when the items are set. */
    var itemHeight = 0

    /** Scroll position seen by the last settle check. */
    var initialY = 0

    /** Index of the selected row in [items] (blank rows included). */
    var selectedIndex = offset

    /** Time between two settle checks while the wheel still moves, in ms. */
    var scrollCheckDelay = 50L

    val scrollerTask: Runnable = WheelScrollTask(this, 0)

    init {
        isVerticalScrollBarEnabled = false
        addView(rows)
    }

    fun setItemTextSize(sp: Float) {
        itemTextSize = sp
    }

    fun setPaddingDp(dp: Float) {
        rowPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    fun setLinesColor(color: Int) {
        linePaint.color = color
    }

    fun setSelectedItemColor(color: Int) {
        selectedItemColor = color
    }

    fun setUnselectedItemColor(color: Int) {
        unselectedItemColor = color
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener) {
        this.listener = listener
    }

    /**
     * Rebuilds the rows; the wheel becomes as high as its visible rows (2 * offset + 1).
     */
    fun setItems(list: List<String>) {
        val padded = ArrayList<String>()
        repeat(offset) { padded.add("") }
        padded.addAll(list)
        repeat(offset) { padded.add("") }
        items = padded

        rows.removeAllViews()
        for (item in padded) {
            rows.addView(createRow(item))
        }
        val first = rows.getChildAt(0)
        first.measure(0, 0)
        itemHeight = first.measuredHeight
        layoutParams?.let {
            it.height = itemHeight * (offset * 2 + 1)
            layoutParams = it
        }
        refreshItemView(scrollY)
    }

    /**
     * Selects the item at [position] of the list passed to setItems and scrolls it into the middle.
     */
    fun setSelection(position: Int) {
        selectedIndex = position + offset
        post(WheelSmoothScrollTask(this, position))
    }

    /**
     * Selects the given item once the rows are laid out.
     */
    fun setSelection(item: String) {
        post(WheelSelectTask(this, item))
    }

    fun notifySelected() {
        val item = items?.getOrNull(selectedIndex) ?: return
        listener?.onItemSelected(item)
    }

    /**
     * Colours the row in the middle of the wheel at scroll position [y] as selected.
     */
    fun refreshItemView(y: Int) {
        if (itemHeight == 0) return
        var middle = y / itemHeight + offset
        if (y % itemHeight > itemHeight / 2) middle++
        for (i in 0 until rows.childCount) {
            (rows.getChildAt(i) as TextView).setTextColor(if (i == middle) selectedItemColor else unselectedItemColor)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        refreshItemView(t)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            initialY = scrollY
            postDelayed(scrollerTask, scrollCheckDelay)
        }
        return super.onTouchEvent(ev)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (itemHeight == 0) return
        // The canvas follows the scroll, so the lines are drawn at scrollY to stay in place.
        val top = (scrollY + itemHeight * offset).toFloat()
        val bottom = top + itemHeight
        canvas.drawLine(0f, top, width.toFloat(), top, linePaint)
        canvas.drawLine(0f, bottom, width.toFloat(), bottom, linePaint)
    }

    private fun createRow(item: String): TextView = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setSingleLine(true)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize)
        text = item
        gravity = Gravity.CENTER
        setPadding(rowPadding, rowPadding, rowPadding, rowPadding)
        setTextColor(unselectedItemColor)
    }
}
