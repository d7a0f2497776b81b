package accounts

import android.view.View
import sensorcheck.ui.SensorCheckDialogFragment

/**
 * Click handler chosen by kind; kind 3 is the sensor check step dialog's Skip / Next button, which
 * moves the check on to its next step.
 */
class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> (owner as SensorCheckDialogFragment).presenter?.next()
            else -> throw IllegalArgumentException("ActionClickListener kind $kind")
        }
    }
}
