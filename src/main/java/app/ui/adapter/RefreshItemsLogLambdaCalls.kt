package app.ui.adapter

import app.ranking.SortableEntry

/** The "enabled=" value of RefreshItemsLogLambda: the entry's [SortableEntry.active] flag. */
internal val SortableEntry.isActive: Boolean get() = active

/**
 * The "short=" value of RefreshItemsLogLambda. GUESS: whether the entry is shown in the short list
 * ([SortableEntry.visible]; ShortlistedFilter takes active and visible entries).
 */
internal val SortableEntry.entry: Boolean get() = visible
