/*
 * Stops a broadcast by disposing any pending call, then publishing false on the owner's state
 * subject.
 */
package app.channel2

internal class BroadcastStopHandler(
    private val owner: ChannelSessionStore
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val connected = p1 as Boolean
        owner.pendingCall?.dispose()
        owner.stateSubject.onNext(false)
    }
}
