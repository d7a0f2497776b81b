/*
 * Koin definition building UsbPttDevice, with its callback resolved from the scope by type.
 */
package app.di2

import app.usb.UsbPttDevice
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PresenceSingleDefinition : Function2<Scope, ParametersHolder, UsbPttDevice> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UsbPttDevice = UsbPttDevice(callback = scope.get())
}
