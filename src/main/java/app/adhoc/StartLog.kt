/*
 * Supplies a fixed debug message that marks the start of the flow.
 */
package app.adhoc

object StartLog : () -> String {

    override operator fun invoke(): String {
        return "=>start"
    }
}
