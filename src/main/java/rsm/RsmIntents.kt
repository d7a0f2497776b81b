package rsm

/** The remote speaker microphone's intent filter. */
object RsmIntents {

    /** Set, every intent counts as accepted and none is matched against the configured list. */
    @JvmStatic
    var bypassFilter: Boolean = false
}
