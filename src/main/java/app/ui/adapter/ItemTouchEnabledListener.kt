/*
 * Consumes every touch on the view while the adapter allows dragging, and passes touches on
 * otherwise.
 */
package app.ui.adapter

import android.view.MotionEvent
import android.view.View

class ItemTouchEnabledListener(private val adapter: ItemAdapter) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return adapter.dragEnabled
    }
}
