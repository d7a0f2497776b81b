/*
 * Combines a connection status with a license flag and reports CONNECTING whenever the license
 * flag is false.
 */
package app.drawer2

import app.fileio.ConnectionStatus

object ConnectionStateCombiner : (ConnectionStatus, Boolean) -> (ConnectionStatus) {
    override fun invoke(conState:ConnectionStatus, licState:Boolean):ConnectionStatus {
            return if (!licState) ConnectionStatus.CONNECTING else conState
        }
}
