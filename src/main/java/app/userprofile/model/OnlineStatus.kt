/*
 * Fixed status item with no name and the online title, colored with the shared online status
 * color.
 */
package app.userprofile.model

import com.norvivex.flex.novatek.R

object OnlineStatus : ProfileItem(
    titleResId = R.string.userprofile_online_status_title,
    name = null,
    color = onlineColor.value
)
