package app.di2

import com.norvivex.flex.service.bluetooth.BluetoothManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Builds BluetoothManager from the scope's androidContext() as context and a device state machine
 * resolved by type.
 */
object BluetoothSingleDefinition : Function2<Scope, ParametersHolder, BluetoothManager> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BluetoothManager = BluetoothManager(
    context = scope.androidContext(),
    callSipManager = scope.get()
  )
}
