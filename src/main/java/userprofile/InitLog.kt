/*
 * Supplies the fixed "init" log message, produced only when invoked.
 */
package userprofile

object InitLog : Function0<String> {
    override fun invoke() = "init"
}
