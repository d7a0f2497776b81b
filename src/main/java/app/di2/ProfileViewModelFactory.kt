package app.di2

import app.diagnostics.DeviceFeatures
import app.nfc.NfcViewModel
import app.settings.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelFactory : (Scope, ParametersHolder) -> Any
{
    // Builds NfcViewModel from device features and settings; no runtime parameters are read.
    override operator fun invoke(scope:Scope, it:ParametersHolder) : Any { return NfcViewModel(scope.get(DeviceFeatures::class, null, null), scope.get(SettingsStore::class, null, null)) }
}
