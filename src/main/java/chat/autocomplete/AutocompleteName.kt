/*
 * A suggested name, either a user or a channel, each carrying its display text.
 */
package chat.autocomplete

sealed class AutocompleteName {
    abstract val fullName: String

    data class User(override val fullName: String) : AutocompleteName()

    data class Channel(override val fullName: String) : AutocompleteName()
}
