/*
 * Supplies parametersOf(DorreTixHost::class.java) as the lookup parameters for the
 * videoMessageProvider FeatureController in CommunicationActionsFactory, and builds a new holder
 * on each call.
 */
package app.di2

import app.dorretix.DorreTixHost
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters for the DorreTixHost FeatureController lookup: parametersOf(DorreTixHost.class)
 */
object FeatureLookup : Function0<ParametersHolder> {

    override fun invoke(): ParametersHolder {
        return parametersOf(DorreTixHost::class.java)
    }
}
