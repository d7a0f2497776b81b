package app.di2

import app.call.log.FeatureContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters for the FeatureController the push-to-video presenter gets: keyed to the
 * push-to-video feature class.
 */
internal object EllaVelFeatureControllerParameters : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(FeatureContract::class.java)
}
