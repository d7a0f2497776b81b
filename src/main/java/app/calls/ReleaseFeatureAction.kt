/*
 * Given a CalroVelFeature, calls clear2 on its call object and returns nothing.
 */
package app.calls

import calrovel.CalroVelFeature
import kotlin.jvm.internal.Lambda

internal object ReleaseFeatureAction :
    Lambda<Unit>(1),
    (CalroVelFeature) -> Unit {
    override fun invoke(callFeature: CalroVelFeature) {
        callFeature.call.clear2()
    }
}
