/*
 * Returns, when invoked, the log text for a chip added from typed input.
 */
package chat.autocomplete

class AddChipFromInputLog(
    private val input: String
) : () -> Any {

    override fun invoke(): Any {
        return "addChipFromInput: input=$input"
    }
}
