package app.swipe

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.context.ActivityBridge

/**
 * Swipe-to-reveal for list rows: a row swiped past the width of its enabled actions stays open and
 * shows their icons (start actions when swiped right, end actions when swiped left); a tap on an
 * icon runs the action for the row's id (the holder's [ItemCountSource]) against [actionTarget].
 */
class SwipeCallback(
    private val startActions: List<SwipeAction>,
    private val endActions: List<SwipeAction>,
    private val actionTarget: ActivityBridge
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    enum class SwipeDirection { NONE, LEFT, RIGHT }

    var swipeDirection = SwipeDirection.NONE
    var isFinished = false

    private var recyclerView: RecyclerView? = null
    private var openHolder: RecyclerView.ViewHolder? = null
    private var buttonWidth = 0f

    /** Keeps the list the callback draws into; the open row is closed when the list changes. */
    fun attachTo(recyclerView: RecyclerView) {
        if (this.recyclerView !== recyclerView) {
            this.recyclerView = recyclerView
            buttonWidth = recyclerView.resources.displayMetrics.density * BUTTON_WIDTH_DP
        }
        if (openHolder != null && openHolder!!.bindingAdapterPosition == RecyclerView.NO_POSITION) {
            AutoTagLogger.debug(RestoreNotShownState)
            reset(recyclerView)
        }
    }

    /** Draws the icons of the open row, if any. */
    fun onDraw(canvas: Canvas) {
        val holder = openHolder ?: return
        val id = itemId(holder)
        val view = holder.itemView
        when (swipeDirection) {
            SwipeDirection.LEFT -> drawIcons(canvas, view, enabled(startActions, id), id, view.left.toFloat())
            SwipeDirection.RIGHT -> drawIcons(canvas, view, enabled(endActions, id), id,
                view.right - enabled(endActions, id).size * buttonWidth)
            SwipeDirection.NONE -> Unit
        }
    }

    /** Width a row may open to the left: its enabled end actions. */
    fun thresholdLeft(position: Int): Float = enabled(endActions, position).size * buttonWidth

    /** Width a row may open to the right: its enabled start actions. */
    fun thresholdRight(position: Int): Float = enabled(startActions, position).size * buttonWidth

    fun setItemsClickable(recyclerView: RecyclerView, clickable: Boolean) {
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).isClickable = clickable
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val id = itemId(viewHolder)
        var dirs = 0
        if (enabled(startActions, id).isNotEmpty()) dirs = dirs or ItemTouchHelper.RIGHT
        if (enabled(endActions, id).isNotEmpty()) dirs = dirs or ItemTouchHelper.LEFT
        return dirs
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        var x = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val id = itemId(viewHolder)
            if (swipeDirection != SwipeDirection.NONE) {
                x = if (swipeDirection == SwipeDirection.LEFT) thresholdRight(id) else -thresholdLeft(id)
            } else {
                recyclerView.setOnTouchListener(SwipeTouchListener(this, dX, id, c, recyclerView, viewHolder, dY,
                    actionState, isCurrentlyActive))
            }
            openHolder = viewHolder
        }
        super.onChildDraw(c, recyclerView, viewHolder, x, dY, actionState, isCurrentlyActive)
    }

    private fun reset(recyclerView: RecyclerView) {
        recyclerView.setOnTouchListener(NoOpTouchListener.instance)
        setItemsClickable(recyclerView, true)
        swipeDirection = SwipeDirection.NONE
        openHolder?.itemView?.translationX = 0f
        openHolder = null
        recyclerView.invalidate()
    }

    private fun drawIcons(canvas: Canvas, view: View, actions: List<SwipeAction>, id: Int, startX: Float) {
        actions.forEachIndexed { index, action ->
            val left = startX + index * buttonWidth
            val drawable = ContextCompat.getDrawable(view.context, action.iconRes(id)) ?: return@forEachIndexed
            val size = minOf(drawable.intrinsicWidth, view.height)
            val cx = (left + buttonWidth / 2).toInt()
            val cy = (view.top + view.bottom) / 2
            drawable.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
            drawable.draw(canvas)
        }
    }

    private fun enabled(actions: List<SwipeAction>, id: Int): List<SwipeAction> = actions.filter { it.actionEnabled(id) }

    private fun itemId(holder: RecyclerView.ViewHolder): Int = (holder as? ItemCountSource)?.getItemCount() ?: -1

    companion object {
        private const val BUTTON_WIDTH_DP = 72f

        /**
         * The touch after a row was opened: a tap on one of its icons runs that action, any tap
         * closes the row again.
         */
        @JvmStatic
        fun handleTouch(callback: SwipeCallback, canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        dX: Float, actionState: Int, isActive: Boolean, flags: Int, event: MotionEvent) {
            if (event.action != MotionEvent.ACTION_UP) return
            val view = viewHolder.itemView
            val y = event.y
            if (y >= view.top && y <= view.bottom) {
                val id = callback.itemId(viewHolder)
                val (actions, startX) = when (callback.swipeDirection) {
                    SwipeDirection.LEFT -> callback.enabled(callback.startActions, id) to view.left.toFloat()
                    SwipeDirection.RIGHT -> callback.enabled(callback.endActions, id).let { it to view.right - it.size * callback.buttonWidth }
                    SwipeDirection.NONE -> emptyList<SwipeAction>() to 0f
                }
                actions.forEachIndexed { index, action ->
                    val left = startX + index * callback.buttonWidth
                    if (RectF(left, view.top.toFloat(), left + callback.buttonWidth, view.bottom.toFloat()).contains(event.x, y)) {
                        action.action(id, callback.actionTarget)
                    }
                }
            }
            callback.reset(recyclerView)
        }
    }
}
