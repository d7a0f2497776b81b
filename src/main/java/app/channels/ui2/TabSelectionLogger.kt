/*
 * Builds a log line with the newly chosen tab and the tab subject's current value.
 */
package app.channels.ui2

class TabSelectionLogger(private val tab: Tab, private val viewModel: UserListViewModel2) : Function0<String> {
    override fun invoke(): String {
        return "onSelectTab: tab=" + tab + ", oldSelection=" + viewModel.tabSubject.value
    }
}
