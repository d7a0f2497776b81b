/*
 * Fixed status item with no name and the offline title, colored with the shared default status
 * color.
 */
package app.userprofile.model

import com.norvivex.flex.novatek.R

object OfflineStatus : ProfileItem(
    titleResId = R.string.userprofile_offline_status_title,
    name = null,
    color = defaultColor.value
)
