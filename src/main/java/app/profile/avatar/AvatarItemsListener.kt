/*
 * Callback that receives the updated list of user status holders.
 */
package app.profile.avatar

import app.userprofile.model.UserListStatusHolder

interface AvatarItemsListener {
    fun onItemsChanged(items: List<UserListStatusHolder>)
}
