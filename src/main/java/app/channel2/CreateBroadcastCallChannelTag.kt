/*
 * Returns the fixed tag text createBroadcastCallChannel each time it is invoked.
 */
package app.channel2

internal object CreateBroadcastCallChannelTag : () -> Any {
    override fun invoke(): Any = "createBroadcastCallChannel"
}
