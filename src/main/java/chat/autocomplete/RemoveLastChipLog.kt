/*
 * Single shared object that returns the log text for removing the last chip.
 */
package chat.autocomplete

object RemoveLastChipLog : () -> Any {

    override fun invoke(): Any {
        return "removeLastChip"
    }
}
