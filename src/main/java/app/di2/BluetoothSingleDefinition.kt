package app.di2

import com.norvivex.flex.service.bluetooth.BluetoothManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Builds BluetoothManager from the scope's b() value as context and a device state machine
 * resolved by type.
 */
object BluetoothSingleDefinition : Function2<Scope, ParametersHolder, BluetoothManager> {
  override fun invoke(p1: Scope, p2: ParametersHolder): BluetoothManager = BluetoothManager(
    context = p1.androidContext(),
    callSipManager = p1.get()
  )
}
