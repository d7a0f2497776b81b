/*
 * Commands that each select one call state, plus observeState(), the stream through which those
 * selections reach subscribers.
 */
package app.melvelia

import app.service.ServiceHandle
import io.reactivex.Observable

interface MelveLiaController : ServiceHandle {

    fun showConnecting()
    fun showRinging()
    fun showDisabled()
    fun showMuted()
    fun showError()
    fun showEmergency()
    fun showPttActive()
    fun showEnded()
    fun showLoading()

    fun observeState(): Observable<CallState>
}
