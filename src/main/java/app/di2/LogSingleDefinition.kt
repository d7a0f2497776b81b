/*
 * Koin definition building BluetoothBeaconScanner with only its settings dependency, which is
 * resolved from the scope by type.
 */
package app.di2

import app.proximity.BluetoothBeaconScanner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LogSingleDefinition : Function2<Scope, ParametersHolder, BluetoothBeaconScanner> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BluetoothBeaconScanner = BluetoothBeaconScanner(settings = scope.get())
}
