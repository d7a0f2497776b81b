/*
 * Stores the contact's name, or empty when it is null, on the presenter so the dialog bound next
 * shows it, then opens the incoming call dialog.
 */
package bridevel

import app.call.BrideVelFeature
import app.model2.UserEntry
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn

class IncomingDialogHandler(
    private val presenter: CallPresenter,
    private val contact: UserEntry,
) : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        presenter.contactName = contact.name ?: ""
        presenter.navigator?.addDialogWithoutBundle(BrideVelDialogIn::class.java)
    }
}
