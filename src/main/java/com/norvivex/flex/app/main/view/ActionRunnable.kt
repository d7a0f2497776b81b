/*
 * Implements an RxJava Action whose run picks one of five behaviours by the integer id and casts
 * the owner to the type that behaviour needs. The behaviours are hiding a navigation badge,
 * showing the emergency dialog, stopping the current sensor-check step, tearing down the gateway
 * connection, and resetting a status listener. The id and the owner must match, because a
 * mismatched cast throws ClassCastException when run is called.
 */
package com.norvivex.flex.app.main.view

import alerts.StatusListener
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.connection.DisconnectLogger
import app.connection.GatewayConnectorImpl
import app.connection.InitCheckFinallyMessage
import app.emergency.presenter.EmergencyPresenter
import app.sensorcheck2.SensorCheckPresenter
import app.ui.support.hide
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import io.reactivex.functions.Action

internal class ActionRunnable(private val `$owner`: Any, private val `$id`: Int) :
		Action {
	override fun run() {
		// Any id other than 0 to 3, negatives included, falls to the else branch and is cast to
		// StatusListener.
		when (`$id`) {
			0 -> (`$owner` as BottomNavigationAdapter.ItemViewHolder)
			.apply { binding.badgeWarningsCount.hide() }
			1 -> (`$owner` as EmergencyPresenter)
			.featureManager.show(EmergencyDialog::class.java)
			2 -> (`$owner` as SensorCheckPresenter)
			.currentStep?.stop()
			3 -> (`$owner` as GatewayConnectorImpl).run {
				AutoTagLogger.debug(InitCheckFinallyMessage)
				AutoTagLogger.debug(DisconnectLogger)
				// The debug log and the session disconnect run only when the subject holds a
				// value; the emitter completion below runs either way.
				serviceSubject.value?.apply {
					Logger2.debug(
							tag, "disconnect CHECK_CONN")
					listeners.value?.session?.disconnect()
				}
				serviceConnection?.emitter?.onComplete()
				// Clears the stored server address after the disconnect steps have run.
				settingsRepository.setServerUrl("")
			}
			else -> (`$owner` as StatusListener).reset()
		}
	}
}
