/*
 * Returns, when invoked, the log text for an autocomplete update with the current text.
 */
package chat.autocomplete

class UpdateAutocompleteLog(
    private val text: String
) : () -> Any {

    override fun invoke(): Any {
        return "updateAutocomplete: text=$text"
    }
}
