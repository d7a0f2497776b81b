/*
 * Clears the fragment's sort flag, then has its attached activity rebuild the options menu.
 */
package app.list

class InvalidateMenuLambda(
    private val owner: TaskListFragment,
) : () -> Unit
{
    override fun invoke()
    {
        val fragment = owner

        fragment.sortActive = false

        fragment.activity?.invalidateOptionsMenu()
    }
}
