/*
 * Holds the repository and settings store that the NFC scan callbacks write into.
 */
package app.nfc

import androidx.lifecycle.ViewModel
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.SettingsStore

class NfcViewModel(
    val nfcRepository: DeviceFeatures,
    val scanHistory: SettingsStore
) : ViewModel()
