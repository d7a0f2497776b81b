package app.mapview

/**
 * Listener types of a map view; [ValueSource] gives one value when asked (ChannelColorTagAction
 * implements it next to its menu action).
 */
interface MapViewListener {

    /** Gives one value, read when asked. */
    interface ValueSource {
        fun readValue(): Any
    }
}
