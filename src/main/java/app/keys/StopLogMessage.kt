/*
 * Builds the stop log line, naming the wrapper by its hash code.
 */
package app.keys

internal class StopLogMessage(private val owner: HyteraApiWrapper) : Function0<String> {
    public override operator fun invoke(): String = "onStop " + owner.hashCode()
}
