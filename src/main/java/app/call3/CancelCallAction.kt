/*
 * Stateless shared action that cancels the call through a BrideVelFeature's call settings; any
 * other argument throws ClassCastException.
 */
package app.call3

import app.call.BrideVelFeature

class CancelCallAction : (Any?) -> Unit {
	override fun invoke(feature: Any?) {
		(feature as BrideVelFeature).callSettings.cancelCall()
	}

	companion object {
		@JvmStatic
		val instance = CancelCallAction()
	}
}
