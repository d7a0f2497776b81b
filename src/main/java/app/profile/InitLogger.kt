/*
 * Supplies the fixed debug message logged when the interactor initialises.
 */
package app.profile

object InitLogger : () -> String {
    override fun invoke(): String {
        return "init"
    }
}
