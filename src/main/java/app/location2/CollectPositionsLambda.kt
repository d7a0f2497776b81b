/*
 * Copies each value of the Rx sharingFlow into sendingState, suspending until the stream
 * completes.
 */
package app.location2

import kotlinx.coroutines.rx2.asFlow

private suspend inline fun LocationSender.collectPositions() {
    sharingFlow
        .asFlow()
        .collect(collector = sendingState)
}
