/*
 * Shortens text to a character width, appending an ellipsis when it cuts.
 */
package app.alert

class TextTruncator(
    val template: String,
    preset: Int,
    val width: Int,
    private val label: String
) {

    private val ellipsis = "..."
    val separator = ", "

    val ellipsisLength = ellipsis.length
    val separatorLength = separator.length

    val availableWidth = width - String.format(template, "", preset).length

    fun truncate(data: String, width: Int): String {
        // The width parameter shadows the property. Text is cut only when width minus 3 lies
        // between 1 and data.length minus 1. Width 10 turns a 12-character string into its first 7
        // characters plus "...". Width 3 or less, or text that is short enough, comes back
        // unchanged.
        return if ((width - ellipsisLength) in 1 until data.length) {
            data.substring(0, width - ellipsisLength) + ellipsis
        } else {
            data
        }
    }

}
