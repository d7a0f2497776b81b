package app.userlist2

import settings.Settings as SettingsStore

/**
 * True for every sort type except INDEX_ASC.
 */
object NotIndexAscFilter : (SettingsStore.SortType) -> Boolean {
    override fun invoke(sortType: SettingsStore.SortType): Boolean {
        return sortType != SettingsStore.SortType.INDEX_ASC
    }
}
