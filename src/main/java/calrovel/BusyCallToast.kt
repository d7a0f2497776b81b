/*
 * Turns each busy-call event into a short toast with the user's name, after a debug log line. The
 * feature uses it as the busy-call subscriber.
 */
package calrovel

import android.widget.Toast
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import app.model2.UserEntry
import app.ui.support.showToast

internal class BusyCallToast(private val feature: CalroVelFeature) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any value that is not a UserEntry makes this cast throw.
        val user = value as UserEntry
        AutoTagLogger.debug(EnableBusyCallLog)
        val message = feature.context?.getString(R.string.individual_call_target_busy_formatted, user.name)!!
        feature.context?.showToast(message, Toast.LENGTH_SHORT)
    }
}
