/*
 * Supplies the fixed label "open link" as a no-argument string function.
 */
package app.events

internal object OpenLinkLabel : () -> String {
    override operator fun invoke() = "open link"
}
