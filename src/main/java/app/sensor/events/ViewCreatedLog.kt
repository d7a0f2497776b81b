/*
 * Builds, when invoked, a log line "=>viewOnCreate view=" followed by the view's toString.
 */
package app.sensor.events

import android.view.View

class ViewCreatedLog(
    private val view: View
) : Function0<Any?> {
    override fun invoke(): Any? {
        return StringBuilder("=>viewOnCreate view=").append(view).toString()
    }
}
