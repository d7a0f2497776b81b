package ui.spinner

import app.context.NavEntryProvider
import app.handlers.SaveIssueHandler
import app.taskmanager2.TaskViewModel
import com.norvivex.flex.novatek.R

class ActionItemsProvider(private val owner: SpinnerDropdown) : NavEntryProvider {

    override fun getNavEntries(destination: Any?): List<Any> =
        mutableListOf<Any>().apply {
            // Supplies a single entry for saving an issue, handled by SaveIssueHandler with this
            // dropdown as its owner.
            add(
                io.sentry.transport.j_2.b(
                    R.string.save_issue,
                    0,
                    500,
                    true,
                    TaskViewModel::class.java,
                    SaveIssueHandler(owner)
                )
            )
        }
}
