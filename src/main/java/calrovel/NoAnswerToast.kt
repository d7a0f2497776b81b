/*
 * For every emitted value, logs and then shows a short request-timeout toast. The value itself is
 * ignored.
 */
package calrovel

import android.widget.Toast
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import app.ui.support.showToast

internal class NoAnswerToast(private val feature: CalroVelFeature) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        AutoTagLogger.debug(EnableNoAnswerLog)
        // Nothing is shown while the feature's context is null.
        feature.context?.run {
            getString(R.string.individual_call_request_timeout).let { showToast(it, Toast.LENGTH_SHORT) }
        }
    }
}
