/*
 * Renders a SortableEntry as one line of text: its groupId resolved as a string resource, then its
 * rank and visibility; appContext must be non-null.
 */
package com.norvivex.flex.features.my_norvivex.data.config

import app.ranking.SortableEntry

class ShortcutEntryFormatter(
    private val mapper: MyNorvivexConfigMapper
) : (SortableEntry) -> String {
    override fun invoke(entry: SortableEntry): String {
        val title = mapper.appContext!!.getString(entry.groupId)
        val position = entry.rank
        val shortlisted = entry.visible
        return "title=$title, position=$position, shortlisted=$shortlisted"
    }
}
