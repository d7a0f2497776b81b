/*
 * Koin definition function that builds an NfcViewModel from the scope's DeviceFeatures and
 * SettingsStore.
 */
package app.di2

import app.diagnostics.DeviceFeatures
import app.nfc.NfcViewModel
import com.norvivex.flex.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelFactory : (Scope, ParametersHolder) -> NfcViewModel
{
    // Both lookups are unqualified and take no parameters.
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : NfcViewModel { return NfcViewModel(scope.get(DeviceFeatures::class, null, null), scope.get(SettingsStore::class, null, null)) }
}
