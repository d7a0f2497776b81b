/*
 * Supplies the fixed debug message logged when a connection arrives.
 */
package app.profile

object ConnectLogger : () -> String {
    override fun invoke(): String {
        return "init conn"
    }
}
