/*
 * Formats the rejected state's onSet message with the given integer appended.
 */
package app.connection2

internal class LogRejectedOnSetValue(private val value: Int) : () -> String {
    override fun invoke() = StringBuilder("StateRejected onSet ").append(value).toString()
}
