/*
 * Builds the debug text "controlVideoMode mode=X state=Y" from the given call mode and state, only
 * when invoked.
 */
package ellavel.presenter

import app.call6.CallManager2

class ControlVideoModeLog(private val mode: CallManager2.CallMode, private val state: CallManager2.CallState) : () -> String {

    override fun invoke(): String {
        return StringBuilder("controlVideoMode mode=").append(mode).append(" state=").append(state).toString()
    }
}
