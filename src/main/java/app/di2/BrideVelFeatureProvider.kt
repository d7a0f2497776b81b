package app.di2

import app.call.BrideVelContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters for the BrideVel FeatureController lookup: the contract's Java class, which
 * ModuleClassIndex maps to the feature that implements it.
 */
object BrideVelFeatureProvider : Function0<ParametersHolder> {
  override fun invoke(): ParametersHolder = parametersOf(BrideVelContract::class.java)
}
