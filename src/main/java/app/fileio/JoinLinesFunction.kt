/*
 * Flattens text to one line by trimming each line and joining without a separator, so " a\n b "
 * becomes "ab".
 */
package app.fileio

object JoinLinesFunction : (String) -> String {
    override fun invoke(jsonString: String): String {
        return jsonString.lines()
            .joinToString(separator = "", transform = TrimFunction)
    }
}
