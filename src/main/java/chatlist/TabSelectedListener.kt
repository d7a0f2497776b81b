/*
 * Turns a selected tab's position into a ChatFilter page for the view model; reselecting or
 * unselecting a tab does nothing.
 */
package chatlist

import com.google.android.material.tabs.TabLayout

internal class TabSelectedListener(
    private val fragment: ChatListFragment
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab or a position other than 0, 1 or 2 yields null, so onPageChanged is skipped.
        when (tab?.position) {
            0 -> ChatFilter.ALL
            1 -> ChatFilter.USERS
            2 -> ChatFilter.GROUPS
            else -> null
        }?.let { page ->
            fragment.chatListViewModel().onPageChanged(page)
        }
    }
}
