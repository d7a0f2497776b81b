/*
 * A Runnable whose kind picks the action: 0 notifies SavoxPTTService of a connection, and any
 * other kind repeats a held-down click.
 */
package com.norvivex.flex.service.bluetooth

import android.view.View
import app.util.DebouncedTouchListener

class DelayedClickTask (val target: Any, val argument: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            // With kind 0, target must be a SavoxPTTService and argument a String, or the casts
            // throw.
            0 -> { SavoxPTTService.notifyConnected(target as SavoxPTTService, argument as String) }
            else -> {
                val listener = target as DebouncedTouchListener
                val view = argument as View?
                // Repeats the click and reschedules itself while the view stays pressed
                if (listener.isPressed.get() && System.currentTimeMillis() - listener.lastClickTime >= listener.interval) {
                    // Reset before the click, so the next interval counts from this repeat.
                    listener.lastClickTime = System.currentTimeMillis()
                    listener.onClick.invoke(view)
                    view?.performClick()
                    // Stored in repeatTask and posted after interval ms. With a null view nothing
                    // is posted, so repeating stops.
                    val task = DelayedClickTask(listener, view, 1)
                    listener.repeatTask = task
                    view?.postDelayed(task, listener.interval)
                }
            }
        }
    }
}
