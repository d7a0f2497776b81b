/*
 * Keeps the MelveLiaController view in step with the interactor's listener streams. subscribeAll
 * registers four subscriptions with setDisposer, each observed on the main-thread scheduler, and
 * each switches the view between connecting, ended and emergency displays. Two of the streams
 * ignore their value and recompute the display from the interactor's configured users.
 */
package app.call2

import app.call4.CallMetadata
import app.diff2.DisposableHolder
import app.diff2.SchedulerProvider
import app.melvelia.MelveLiaController
import app.model2.UserEntry
import app.di.AppComponentHolder

class CallSubscriptions(
    private val schedulers: SchedulerProvider,
    private val interactor: CallControllerBase
) : DisposableHolder() {
    /**
     * The view is fetched from the component holder when the object is built, not passed in
     * through the constructor.
     */
    private val view: MelveLiaController = AppComponentHolder.getComponent<MelveLiaController>()

    private fun updateControls() {
        // This throws ClassCastException unless the interactor is a CallController2. With 0 to 2
        // configured users the view shows connecting, and with 3 it shows ended.
        val sizeCall = (interactor as CallController2).configUsers.size
        when (sizeCall) {
            0, 1, 2 -> view.showConnecting()
            else -> view.showEnded()
        }
    }

    fun subscribeAll() {
        setDisposer(
            interactor.getListener().getCallStatusFlow().observeOn(schedulers.mainThread()).subscribe { metadata: CallMetadata ->
                val usersSize = metadata.users.size
                when (usersSize) {
                    // These thresholds differ from updateControls: 2 users in the metadata already
                    // show ended, while 2 configured users show connecting there.
                    0, 1 -> view.showConnecting()
                    else -> view.showEnded()
                }
            }
        )
        setDisposer(
            interactor.getListener().getCurrentCallId().observeOn(schedulers.mainThread()).subscribe { _: String ->
                updateControls()
            }
        )
        setDisposer(
            interactor.getListener().getStatusMessages().observeOn(schedulers.mainThread()).subscribe { _: String ->
                updateControls()
            }
        )
        // Any emitted connected user switches the view to the emergency display, whoever that user
        // is.
        setDisposer(
            interactor.getListener().connectedUser.observeOn(schedulers.mainThread()).subscribe { _: UserEntry ->
                view.showEmergency()
            }
        )
    }
}
