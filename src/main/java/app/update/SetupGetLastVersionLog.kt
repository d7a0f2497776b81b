/*
 * Supplies the fixed log text naming the get-last-version setup step.
 */
package app.update

object SetupGetLastVersionLog : () -> String {
    override fun invoke() = "setupGetLastVersion"
}
