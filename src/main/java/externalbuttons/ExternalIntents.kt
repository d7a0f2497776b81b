package externalbuttons

/** The filter for intents other apps send. */
object ExternalIntents {

    /** Set, every intent counts as accepted and none is matched against the configured list. */
    @JvmStatic
    var bypassFilter: Boolean = false
}
