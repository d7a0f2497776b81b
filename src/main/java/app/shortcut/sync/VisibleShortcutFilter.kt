package app.shortcut.sync

import alertshortcuts.AlertShortcut
import app.ranking.SortableEntry
import statusshortcuts.StatusMessageShortcut

/**
 * Hidden alert and status shortcuts stay listed while their settlement check or interactor says
 * they are active; any other kind is always kept.
 */
object VisibleShortcutFilter : (List<SortableEntry>) -> List<SortableEntry>
{
    override fun invoke(shortcuts: List<SortableEntry>) =
        shortcuts
            .filter {
                when (it)
                {
                    is AlertShortcut ->
                        it.visible || it
                            .settlementChecker()
                            .checkTriggersSettlement(it.alertGroup)
                    is StatusMessageShortcut ->
                        it.visible || it
                            .interactor
                            .isActive()
                    else -> true
                }
            }
}
