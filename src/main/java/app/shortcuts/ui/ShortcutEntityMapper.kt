/*
 * Converts each sortable entry, keeping the order, into a selector UI entity built from its
 * groupId, index and visible flag.
 */
package app.shortcuts.ui

import app.ranking.SortableEntry

/**
 * Shortcut entity mapper
 */
object ShortcutEntityMapper : (List<SortableEntry>) -> List<SelectorShortcutUiEntity> {
    override fun invoke(items: List<SortableEntry>) = items.map {
        SelectorShortcutUiEntity(it.groupId, it.index, it.visible)
    }
}
