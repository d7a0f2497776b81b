package app.call6

import app.call6.CallManager2.CallConfig

/**
 * The flag ConfigValueMapper reads: whether the session keeps running when its screen goes away
 * ([CallConfig.keepRecording]); only such a session reconnects itself when the user's session id
 * changes.
 */
internal val CallConfig.value: Boolean
    get() = keepRecording
