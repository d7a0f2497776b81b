/*
 * Strips leading and trailing whitespace from one line for JoinLinesFunction.
 */
package app.fileio

object TrimFunction : (String) -> String {
    override fun invoke(line: String): String {
        return line
            .trim()
            .toString()
    }
}
