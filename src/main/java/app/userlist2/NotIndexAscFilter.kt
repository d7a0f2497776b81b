/*
 * Accepts every Settings.SortType except INDEX_ASC, so filtering with it drops just that one
 * value.
 */
package app.userlist2

import settings.Settings

object NotIndexAscFilter : (Settings.SortType) -> Boolean {
    override fun invoke(sortType: Settings.SortType): Boolean {
        return sortType != Settings.SortType.INDEX_ASC
    }
}
