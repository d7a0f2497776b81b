package app.history

import app.history.ui.HistoryListView
import app.model2.UserEntry
import app.util.MainThread

class MaxListLengthLambda(val view: HistoryListView) : (UserEntry) -> Any? {

    override fun invoke(user: UserEntry): Any? {
        // The refresh is posted to the main thread because this may run off it.
        MainThread.post {
            view.getAdapter()?.notifyDataSetChanged()
        }
        // Returns the raw setting, which may be null.
        return user.getSetting("max_list_len")
    }
}
