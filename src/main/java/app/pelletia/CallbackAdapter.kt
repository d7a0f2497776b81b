/*
 * Adapts one target object to RxJava's Consumer and BiFunction and to Sentry's ScopeCallback, and
 * kind chooses what accept does. With kind 1, accept adds the target activity's traffic listener
 * to a ConnectionQualityFeature. Any other kind treats the target as MainDrawerActivity and logs
 * out when a FeatureContainerOut event is disabled. apply calls the target as a two-argument
 * function, and run uses it as the screen name. The target must fit the path used, or its cast
 * throws ClassCastException.
 */
package app.pelletia

import android.content.Intent
import app.connectionquality.ConnectionQualityFeature
import app.feature.FeatureContainerOut
import app.util.IntentUtils
import com.norvivex.flex.app.TrafficDetailsActivity
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.service.NorvivexService
import io.sentry.ScopeCallback
import io.sentry.IScope
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

class CallbackAdapter(
    private val target: Any,
    private val kind: Int,
) : BiFunction<Any?, Any?, Any?>, Consumer<Any?>, ScopeCallback {
    override fun accept(event: Any?) {
        when (kind) {
            1 -> {
                val activity = target as TrafficDetailsActivity
                (event as ConnectionQualityFeature).addListener(activity.trafficListener)
            }
            else -> {
                val activity = target as MainDrawerActivity
                // Log out when the feature container is no longer enabled
                if (!(event as FeatureContainerOut).isEnabled) {
                    val intent = Intent(activity, NorvivexService::class.java)
                    intent.action = "tasstaclient.action.LOGOUT"
                    IntentUtils.startService(activity, intent)
                    // The logout intent goes to the service before the activity is told it has
                    // logged out.
                    activity.onLoggedOut(true)
                }
            }
        }
    }

    override fun apply(a: Any?, b: Any?): Any? =
        @Suppress("UNCHECKED_CAST") (target as Function2<Any?, Any?, Any?>).invoke(a, b)

    override fun run(scope: IScope) {
        scope.setScreen(target as String)
    }
}
