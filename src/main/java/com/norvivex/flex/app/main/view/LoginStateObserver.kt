/*
 * Reacts to navigation actions posted to a LoginFragment. On LOGIN it launches either the
 * screenless activity or the settings login intent in a new task. It then broadcasts a login
 * intent, syncs the NFC scan proxy component with the stored preference and finishes the host
 * activity. On LOGOUT_FORCE_UPDATE it hands off to the view model, and every other value,
 * including null, is only logged.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.lifecycle.Observer
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.hardware.telo.telo300.ui.Telo300KMainActivity
import app.ui.support.sendSecureBroadcast
import app.ui.support.showToast
import app.util.NfcSearchLog

internal class LoginStateObserver(
    private val fragment: LoginFragment,
) : Observer<ActionListener?> {
    override fun onChanged(value: ActionListener?): Unit = fragment.run {
        AutoTagLogger.debug(NavigationStateLogMessage(value))
        when (value) {
            ActionListener.LOGIN -> {
                AutoTagLogger.debug(NavigationLog)
                // Read before the clear call below, so the extra carries the saved flag as it
                // stood at this point.
                val remember = viewModel.settings.isUserPhraseSaved()
                viewModel.settings.clearUserPhraseIfUnsaved()
                if (resourceSettings.hasNoScreen()) {
                    requireContext().showToast(R.string.toast_hide_app_on_device_without_screen, Toast.LENGTH_LONG)
                    startActivity(Intent(requireContext(), Telo300KMainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else {
                    startActivity(settingsLazy.value.createLoginIntent(requireContext()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("c", remember))
                }
                AutoTagLogger.debug(UnregisterLog)
                requireContext().sendSecureBroadcast(Intent("com.dfl.login"))
                val nfcEnabled = preferencesLazy.value.isScanNfcBackground()
                requireContext().applicationContext.apply {
                    AutoTagLogger.verbose(NfcSearchLog(nfcEnabled))
                    // Enables the NFC proxy activity only while background scanning is on;
                    // DONT_KILL_APP keeps the process running through the change.
                    packageManager.setComponentEnabledSetting(
                        ComponentName(packageName, "com.norvivex.flex.service.hardware.nfc.NfcScanProxyActivity"),
                        if (nfcEnabled) {
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        } else {
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        },
                        PackageManager.DONT_KILL_APP
                    )
                }
                // With no attached activity, activity is null and nothing is finished.
                activity?.finish()
            }
            ActionListener.LOGOUT_FORCE_UPDATE -> viewModel.logoutThenForceUpdate()
            else -> {}
        }
    }
}
