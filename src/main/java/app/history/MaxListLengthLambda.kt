/*
 * Maps a user to the stream of its max_list_len setting, and on each mapping posts a full adapter
 * redraw to the main thread as a side effect.
 */
package app.history

import app.history.ui.HistoryListView
import app.model2.UserEntry
import app.util.MainThread
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class MaxListLengthLambda(val view: HistoryListView) : Function<UserEntry, ObservableSource<String>> {

    override fun apply(user: UserEntry): ObservableSource<String> {
        MainThread.post {
            view.getAdapter()?.notifyDataSetChanged()
        }
        // The raw setting; a user without it emits nothing.
        return user.getSetting("max_list_len")
    }
}
