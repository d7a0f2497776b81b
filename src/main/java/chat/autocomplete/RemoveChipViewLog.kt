/*
 * Returns, when invoked, the log text for removing a chip view at an index.
 */
package chat.autocomplete

class RemoveChipViewLog(
    private val index: Int
) : () -> Any {

    override fun invoke(): Any {
        return "removeChipView: index=$index"
    }
}
