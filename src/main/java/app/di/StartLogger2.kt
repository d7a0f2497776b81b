/*
 * Builds the start begin log text including the given local flag.
 */
package app.di

internal class StartLogger2(private val myId: Boolean) : () -> String {
    override fun invoke(): String {
        return "start begin local=$myId"
    }
}
