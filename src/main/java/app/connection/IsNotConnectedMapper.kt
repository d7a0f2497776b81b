/*
 * Negates the connection flag so the filter passes only disconnected states.
 */
package app.connection

internal object IsNotConnectedMapper : kotlin.jvm.functions.Function1<Boolean, Boolean> {
    override fun invoke(isConnected: Boolean): Boolean {
        return !isConnected
    }
}
