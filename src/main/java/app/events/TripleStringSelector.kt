/*
 * Returns the third, String element of a Triple, usable as an Rx map function.
 */
package app.events

internal object TripleStringSelector : (Triple<*, *, String>) -> String {
    override operator fun invoke(value: Triple<*, *, String>) = value.third
}
