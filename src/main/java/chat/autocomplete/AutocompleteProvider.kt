/*
 * Contract for validating names, checking availability and suggesting names for typed input.
 */
package chat.autocomplete

interface AutocompleteProvider {

    fun isValidName(name: String): Boolean

    fun suggest(input: String): List<AutocompleteName>

    fun isNameAvailable(name: String): Boolean
}
