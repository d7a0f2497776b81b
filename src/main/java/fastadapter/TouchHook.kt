package fastadapter

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

/**
 * Impl. of [EventHook] for touch events
 *
 * @param Item [IItem]
 */
abstract class TouchHook<Item : IItem<out RecyclerView.ViewHolder>> : EventHook<Item> {

    /**
     * Listen touch event
     *
     * @param v           associated view
     * @param event       the touch event
     * @param position    adapter pos
     * @param fastAdapter [FastAdapter]
     * @param item        [IItem] responsible for view
     * @return `true` if consumed touch
     */
    abstract fun onTouch(v: View,
                         event: MotionEvent,
                         position: Int,
                         fastAdapter: FastAdapter<Item>,
                         item: Item): Boolean

    /**
     * Final no-op, so subclasses handle touches only through onTouch; returning true from it
     * consumes the gesture.
     */
    final override fun onBind(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Final no-op matching onBind; there is nothing to release.
     */
    final override fun onUnbind(holder: RecyclerView.ViewHolder) {
    }
}
