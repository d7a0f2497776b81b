/*
 * Builds the warning text for an initialisation failure from the throwable's toString.
 */
package app.taskmanager2

internal class InitErrorMessage(
    private val throwable: Throwable
) : () -> String {
    override fun invoke(): String = "initAvailableValues: error: $throwable"
}
