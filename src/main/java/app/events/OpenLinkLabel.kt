package app.events

/**
 * Supplies the fixed label "open link" on each call.
 */
private object OpenLinkLabel : () -> String {
    override operator fun invoke() = "open link"
}
