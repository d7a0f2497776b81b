/*
 * Stores the given page in the presenter's draft, then refreshes its view.
 */
package app.route

class PageLoadAction(
    private val manager: RoutePresenter,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        manager.draft.setPage(page)
        manager.refreshView()
    }
}
