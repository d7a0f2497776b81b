/*
 * Reloads the session's filtered entries with false; runs when the delete snackbar is swiped away
 * or times out.
 */
package app.history.ui

import history.HistoryFeature

object ClearMissedFilterAction : (HistoryFeature) -> Unit {
    override fun invoke(feature: HistoryFeature) {
        feature.manager.getSession().loadFilteredEntries(false)
    }
}
