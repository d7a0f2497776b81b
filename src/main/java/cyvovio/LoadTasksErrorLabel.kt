/*
 * Formats the loadTasks error log text, embedding the throwable's string form.
 */
package cyvovio

internal class LoadTasksErrorLabel(
    private val error: Throwable,
) : Function0<String> {
    override fun invoke(): String = "loadTasks: error=$error"
}
