package app.di2

import app.sensorcheck.SensorCheckStoreImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Builds SensorCheckStoreImpl from the single value the scope yields through androidContext(); nothing else is
 * supplied.
 */
object NotificationFactoryDefinition : Function2<Scope, ParametersHolder, SensorCheckStoreImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SensorCheckStoreImpl = SensorCheckStoreImpl(scope.androidContext())
}
