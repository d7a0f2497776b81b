/*
 * Drops shortcuts that are hidden and cannot be offered. A communication-type shortcut stays if it
 * is visible or its model can show an alert for its type. A status-message shortcut stays if it is
 * visible or its interactor is supported. Any other entry always stays.
 */
package app.shortcut.sync

import app.ranking.SortableEntry
import app.shortcut.StatusMessageShortcut2
import shortcut.preset.CommunicationTypeShortcutPresenter

object VisibleShortcutFilter : (List<SortableEntry>) -> List<SortableEntry>
{
    override fun invoke(shortcuts: List<SortableEntry>) =
        shortcuts
            .filter {
                when (it)
                {
                    is CommunicationTypeShortcutPresenter ->
                        it.visible || it
                            .model
                            .canShowAlert(it.communicationType)
                    is StatusMessageShortcut2 ->
                        it.visible || it
                            .interactor
                            .isSupported()
                    else -> true
                }
            }
}
