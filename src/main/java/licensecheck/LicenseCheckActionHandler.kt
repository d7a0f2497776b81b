package licensecheck

import app.ptt4.CallState
import app.ptt4.PttSession
import app.ptt4.SessionListener

class LicenseCheckActionHandler(private val interactor: LicenseCheckInteractor) : SessionListener {

    override fun onToggle(s: CallState) {
        // Casts unconditionally, so any other CallState implementation throws here.
        val state = s as PttSession.MiveNixView
        val isFault = !state.outer.isLicensed
        // Emits true when unlicensed, which may trigger the pending license prompt.
        interactor.licenseError.onNext(isFault)
    }
}
