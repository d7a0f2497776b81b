/*
 * Immutable holder for a single text string.
 */
package app.model

class TextHolder(val text: String)
