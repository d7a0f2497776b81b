/*
 * Casts each session state to MiveNixView and pushes true into the interactor's licenseError when
 * its outer state is unlicensed, otherwise false.
 */
package licensecheck

import app.ptt4.CallState
import app.ptt4.PttManagerImpl
import app.ptt4.SessionListener

class LicenseCheckActionHandler(private val interactor: LicenseCheckInteractor) : SessionListener {

    override fun onSessionStateChanged(s: CallState?) {
        val state = s as PttManagerImpl.MiveNixView
        val isFault = !state.outer.isLicensed
        interactor.licenseError.onNext(isFault)
    }
}
