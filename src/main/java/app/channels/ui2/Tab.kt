package app.channels.ui2

import com.norvivex.flex.novatek.R

/**
 * The three lists of the tablet side panel: channels, users and ITCS vehicles. position is the
 * index of the tab in the panel's tab bar.
 */
enum class Tab(val position: Int, val titleRes: Int, val iconRes: Int) {
    GROUPS(0, R.string.feature_channel_list_title, R.drawable.ic_groups_inactive),
    CONTACTS(1, R.string.feature_user_list_title, R.drawable.ic_users_inactive),
    ITCS(2, R.string.search_hint_route, R.drawable.ic_users_inactive);

    companion object {
        /** Colour of the selected tab's icon. */
        val ACTIVE_COLOR = R.color.white

        /** Colour of the other tabs' icons. */
        val INACTIVE_COLOR = R.color.gray_5
    }
}
