package app.ptt.call

import app.call2.CallControllerBase
import app.call2.CallListener
import app.call4.CalledUser
import app.dorretix.DorreTixHost
import app.model2.UserEntry
import io.reactivex.Observable

/** The feature's call session ([DorreTixHost.callSession]), as PtvMViewModel asks for it. */
internal fun DorreTixHost.getCallSession(): CallControllerBase = callSession

/** The session's participants ([CallControllerBase.getUsers]). */
internal fun CallControllerBase.observeState(): Observable<List<UserEntry>> = getUsers()

/** The session as the source of its call events ([CallControllerBase.getListener]). */
internal val CallControllerBase.eventSource: CallControllerBase get() = this

/** The called users with their states ([CallListener.userDetails]). */
internal fun CallListener.observe(): Observable<List<CalledUser>> = userDetails
