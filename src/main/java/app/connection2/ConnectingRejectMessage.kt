/*
 * Returns a fixed log text for a reject event while connecting.
 */
package app.connection2

object ConnectingRejectMessage : Function0<String> {
    override fun invoke(): String = "StateConnecting EventOnReject"
}
