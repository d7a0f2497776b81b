package selector

/**
 * What an accordion selector shows: its items ready to pick, a load running, a failed load, or
 * nothing to pick.
 */
enum class AccordionState {
    LOADING,
    ERROR,
    NO_DATA,
    READY;

    companion object {
        /** Nothing to pick: shown greyed out and closed. */
        @JvmField
        val DISABLED = NO_DATA

        /** Items to pick. */
        @JvmField
        val ENABLED = READY
    }
}
