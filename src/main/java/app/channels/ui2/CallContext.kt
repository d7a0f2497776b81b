/*
 * Gives a ServiceContext a fixed list of entries and a call type that is read once, at
 * construction, from the view model's filter.
 */
package app.channels.ui2

import app.context.CallType
import app.context.ServiceContext
import app.model2.UserEntry

class CallContext(
    private val items: List<UserEntry>,
    viewModel: UserListViewModel2
) : ServiceContext {
    private val status: CallType
    // Initialize status with the viewModel's current filter value
    init {
        // Throws if the filter has no value yet.
        this.status = viewModel.filterSubject.value!!
    }

    override fun getItems(): List<UserEntry> = items

    override fun getStatus(): CallType = status
}
