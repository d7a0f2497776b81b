/*
 * Holds the latest settings pair for LwpSettingsFragment; updateSettings stores the properties
 * together with the status.
 */
package app.lwp.settings

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.diff2.BaseViewModel
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

class LwpSettingsViewModel : BaseViewModel() {
  init {
    AutoTagLogger.debug { "init" }
  }

  val settingsLiveData = MutableLiveData<Pair<LwpUserProperties, Int>>()

  override fun onCleared() {
    super.onCleared()
    AutoTagLogger.debug { "onCleared" }
  }

  fun updateSettings(u: LwpUserProperties, status: Int) {
    AutoTagLogger.debug { "updateSettings" }
    // Setting value directly requires the main thread, and MutableLiveData throws if it is called
    // from any other thread.
    settingsLiveData.value = u to status
  }
}
