package app.history2

/**
 * A history list that can be filtered by call kind and lose an entry by swipe.
 */
interface CallFilterModel {

    fun removeEntry(itemPosition: Int)

    /**
     * Declaration order is the filter menu icon's level: GROUP shows every call.
     */
    enum class CallFilter {
        GROUP,
        INDIVIDUAL,
        MISSED,
    }
}
