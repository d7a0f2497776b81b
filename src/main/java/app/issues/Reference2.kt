/*
 * Exposes read-only name, display text and link URL properties.
 */
package app.issues

interface Reference2 {

    val name: String?

    val displayText: String?

    val linkUrl: String?
}
