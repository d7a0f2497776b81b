/*
 * Reacts to a new selected-item count by rebuilding the selection actions while multi-select mode
 * is on, then showing the count in the header text.
 */
package app.messagelist

import com.norvivex.flex.novatek.R

internal class SelectedCountUpdater(
    private val fragment: MessageListFragment
) : (Int) -> Unit {

    override fun invoke(selectedCount: Int) {
        if (fragment.viewModel.multiSelectMode.value == true) {
            fragment.setupSelectionActions()
        }

        binding().textViewMultiSelected.text = fragment.requireContext().getString(
            R.string.message_list_selected,
            selectedCount
        )
    }

    /**
     * Throws NullPointerException once the binding is cleared, so this must run only while the
     * fragment's view exists.
     */
    private fun binding() = fragment.binding!!
}
