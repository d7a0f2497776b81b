package app.diagnostics

import app.call2.CallControllerBase

/*
 * The FDX call steps CallStateHandler dispatches on the screenless device: own PTT is let go when
 * the call becomes active, then held open for the whole call, and let go again once it ended.
 */

/** Lets go of own PTT still held ([CallControllerBase.sendPttOff]), so the FDX PTT is not stacked on it. */
internal fun CallControllerBase.release() = sendPttOff()

/** Own PTT on for the active FDX call ([CallControllerBase.sendPttOn]). */
internal fun CallControllerBase.activateFdx() = sendPttOn()

/** Own PTT off once the FDX call ended ([CallControllerBase.sendPttOff]). */
internal fun CallControllerBase.stopFdx() = sendPttOff()
