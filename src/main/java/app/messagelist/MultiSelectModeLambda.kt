/*
 * Copies the flag into selectionLocked and leaves multi-select mode once it turns false.
 */
package app.messagelist

class MultiSelectModeLambda(private val viewModel: MessageListViewModel) : Function1<Boolean?, Unit> {
    override fun invoke(enabled: Boolean?) {
        // A null value throws here.
        viewModel.selectionLocked = enabled!!
        if (viewModel.isMultiSelectMode && !enabled) viewModel.setMultiSelectMode(false)
    }
}
