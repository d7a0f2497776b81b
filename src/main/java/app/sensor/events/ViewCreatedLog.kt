package app.sensor.events

import android.view.View
import unnamed.LogBuilder

class ViewCreatedLog(
    private val view: View
) : Function0<Any?> {
    /**
     * Built lazily for the logger.
     */
    override fun invoke(): Any? {
        return LogBuilder.begin("=>viewOnCreate view=").append(view).toString()
    }
}
