/*
 * Searches channels and then users for names containing the query, ignoring case, and returns all
 * matches merged and sorted by full name. Two separate checks test a name against channel names or
 * against user names by case-sensitive substring matching.
 */
package app.channels2

import app.channel.DownloadTask
import app.provider.UserManager
import chat.autocomplete.AutocompleteName
import chat.autocomplete.AutocompleteProvider

class ChatSearchRepository(
    private val channelSource: DownloadTask,
    private val userStore: UserManager
) : AutocompleteProvider {
    override fun suggest(query: String): List<AutocompleteName> {
        val list = mutableListOf<AutocompleteName>()
        channelSource.channels
            .filter { it.name.contains(query, true) }
            .forEach { list.add(AutocompleteName.Channel(it.name)) }
        userStore.visibleUsers
            .filter { it.name.contains(query, true) }
            .forEach { list.add(AutocompleteName.User(it.name)) }
        return list.sortedWith(SearchResultComparator())
    }

    /**
     * This check is case-sensitive, unlike suggest, so "Gen" finds a channel named "general" in
     * suggest but not here.
     */
    override fun isValidName(name: String): Boolean = channelSource.channels.any { it.name.contains(name) }

    override fun isNameAvailable(name: String): Boolean = userStore.visibleUsers.any { it.name.contains(name) }

    class SearchResultComparator : Comparator<AutocompleteName> {
        override fun compare(o1: AutocompleteName, o2: AutocompleteName): Int {
            return compareValues(o1.fullName, o2.fullName)
        }
    }
}
