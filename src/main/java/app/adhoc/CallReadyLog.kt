/*
 * Supplies a fixed debug message for when startAdhocCall finds a call already ready.
 */
package app.adhoc

object CallReadyLog : () -> String {

    override operator fun invoke(): String {
        return "=startAdhocCall call is ready. already in call"
    }
}
