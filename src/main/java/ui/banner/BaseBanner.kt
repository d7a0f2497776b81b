/*
 * Base for banner tiles: it passes title and icon resource ids to SortableEntry, and subclasses
 * build the view and resolve the title.
 */
package ui.banner

import android.content.Context
import android.view.ViewGroup
import app.ranking.SortableEntry

/**
 * Base banner.
 */
abstract class BaseBanner(val titleRes: Int = 0, val iconRes: Int = 0) : SortableEntry(titleRes, iconRes) {
    abstract fun createView(context: Context): ViewGroup
    abstract fun getTitle(context: Context): String
}
