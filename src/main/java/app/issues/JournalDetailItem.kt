/*
 * Describes one changed attribute in a journal, serving as a Reference2.
 */
package app.issues

data class JournalDetailItem(
    override val name: String?, val newValue: String?, val oldValue: String?,
    val property: String?
) : Reference2 {
    /**
     * The link carries the new value and the display text the old one.
     */
    override val linkUrl get() = newValue
    override val displayText get() = oldValue

    override fun toString() =
        "JournalDetail(_name=$name, _new_value=$newValue, _old_value=$oldValue, _property=$property)"
}
