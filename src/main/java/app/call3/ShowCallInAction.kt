package app.call3

import app.analytics.Logger2
import app.call.BrideVelFeature
import app.model2.UserEntry
import bridevel.RingingInAction
import bridevel.IncomingDialogHandler

class ShowCallInAction(
	val calledUser: UserEntry,
) : (Any?) -> Unit {
	override fun invoke(feature: Any?) {
		// Throws ClassCastException unless the argument is an BrideVelFeature.
		val dialogHandler = (feature as BrideVelFeature).incomingDialogHandler
		Logger2.log("a", "showCallIn")
		// With name-only mode the dialog gets just the caller's name
		if (dialogHandler.settings.value.showsNameOnly()) {
			dialogHandler.actions.post(RingingInAction(calledUser.name))
		} else {
			// The incoming dialog handler takes the presenter and the whole user, not only the name.
			dialogHandler.actions.post(IncomingDialogHandler(dialogHandler, calledUser))
		}
	}
}
