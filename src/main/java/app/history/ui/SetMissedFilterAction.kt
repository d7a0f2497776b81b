/*
 * Reloads the session's filtered entries with true; runs on delete-snackbar dismissals other than
 * swipe, timeout or action.
 */
package app.history.ui

import history.HistoryFeature

object SetMissedFilterAction : (HistoryFeature) -> Unit {
    override fun invoke(feature: HistoryFeature) {
        feature.manager.getSession().loadFilteredEntries(true)
    }
}
