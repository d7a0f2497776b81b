package event

/**
 * Wrapper whose content is meant to be handled once.
 */
data class Event<T>(
    val content: T
) {
    /**
     * Not synchronized; two threads may both read false and both get the content.
     */
    var consumed: Boolean = false
        private set

    // Hands out the content only once, later calls get null
    fun consume(): T? = if (consumed) null else {
        consumed = true
        content
    }
}
