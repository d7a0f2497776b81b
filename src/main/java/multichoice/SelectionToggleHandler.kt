/*
 * Handles a row click by toggling every item equal to the clicked one, submitting the result and
 * reporting it through onSelectionChanged.
 */
package multichoice

class SelectionToggleHandler<T : MultiChoiceItem>(
    private val adapter: MultiChoiceAdapter<T>,
) : (T) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(selectedItem: T) {
        // A fresh list is required because ListAdapter ignores submitList with the list instance
        // it already holds.
        val newList = ArrayList<T>(adapter.currentList.size)
        adapter.currentList.forEach { item ->
            // Replace the clicked item with its toggled copy.
            newList.add(
                if (item == selectedItem) item.toggle() as T else item
            )
        }
        adapter.submitList(newList)
        adapter.onSelectionChanged.invoke(newList)
    }
}
