/*
 * Gives picker items a label that is shown as text and compared for changes.
 */
package app.picker

public interface Labeled {
    val label: String
}
