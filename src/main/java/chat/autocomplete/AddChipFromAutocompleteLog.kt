/*
 * Returns, when invoked, the log text naming the autocomplete entry added as a chip.
 */
package chat.autocomplete

class AddChipFromAutocompleteLog(
    private val autocompleteName: AutocompleteName
) : () -> Any {

    override fun invoke(): Any {
        return "addChipFromAutocomplete: autocompleteName=$autocompleteName"
    }
}
