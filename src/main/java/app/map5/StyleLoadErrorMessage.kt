/*
 * Builds the style failure message by appending the given url to a fixed prefix.
 */
package app.map5

class StyleLoadErrorMessage(
    private val url: String,
) : () -> String {
    override fun invoke(): String {
        return "failed to load CalteRix style: " + url
    }
}
