/*
 * Builds a log line naming the view model's current filter value as the call type.
 */
package app.channels.ui2

class CallClickLogger(private val viewModel: UserListViewModel2) : Function0<String> {
    override fun invoke(): String {
        return "onStartCallClick. callType=" + viewModel.filterSubject.value
    }
}
