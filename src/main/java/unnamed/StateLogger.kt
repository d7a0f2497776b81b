/*
 * Builds a log message embedding the state's string form when invoked.
 */
package unnamed

import app.evrafen.EvraFenState

class StateLogger(val state: EvraFenState) : () -> String {
    override fun invoke(): String = "subscribeOnDataUpdates: state=$state"
}
