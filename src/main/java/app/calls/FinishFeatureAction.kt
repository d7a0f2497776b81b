/*
 * Given a CalroVelFeature, calls fetch on its call object and returns nothing.
 */
package app.calls

import calrovel.CalroVelFeature
import kotlin.jvm.internal.Lambda

internal object FinishFeatureAction :
    Lambda<Unit>(1),
    (CalroVelFeature) -> Unit {
    override fun invoke(callFeature: CalroVelFeature) {
        callFeature.call.fetch()
    }
}
