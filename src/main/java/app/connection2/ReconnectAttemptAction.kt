/*
 * A callback that ignores its Boolean argument and moves the owner loop into a new
 * ConnectingState. It keeps the same context and config and raises the try count by one.
 */
package app.connection2

import android.content.Context

class ReconnectAttemptAction(
    private val owner: ReconnectLoop,
    private val context: Context,
    private val config: ConnectionConfig,
    private val reconnectTry: Int
): Function1<Boolean, Unit> {
    override fun invoke(req: Boolean) {
        owner.transitionTo(owner.ConnectingState(context, config, reconnectTry + 1))
    }
}
