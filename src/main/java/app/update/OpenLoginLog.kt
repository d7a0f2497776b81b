/*
 * Supplies the fixed log text naming the open-login step.
 */
package app.update

object OpenLoginLog : () -> String {
    override fun invoke() = "openLoginActivitySkipUpdateIfInstalled"
}
