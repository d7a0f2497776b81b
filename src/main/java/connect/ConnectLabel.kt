/*
 * Lazy message supplier that ComponentHolder logs at the start of connect.
 */
package connect

object ConnectLabel : () -> String {
    override fun invoke() = "connect"
}
