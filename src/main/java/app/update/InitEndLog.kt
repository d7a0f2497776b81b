/*
 * Supplies the fixed log text marking the end of init.
 */
package app.update

object InitEndLog : () -> String {
    override fun invoke() = "<=init"
}
