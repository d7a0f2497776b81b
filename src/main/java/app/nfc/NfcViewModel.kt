package app.nfc

import androidx.lifecycle.ViewModel
import app.diagnostics.DeviceFeatures
import app.settings.SettingsStore

/**
 * Holds the repository and scan history used by the scan handlers.
 */
class NfcViewModel(
    val nfcRepository: DeviceFeatures,
    val scanHistory: SettingsStore
) : ViewModel()
