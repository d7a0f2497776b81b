/*
 * A long press on the avatar clears it when a bitmap is shown, and returns true to consume the
 * press. When no bitmap is shown it returns false and the press passes on.
 */
package app.profile.avatar

import android.view.View

internal class AvatarLongClickListener(private val fragment: AvatarFragment) :
    View.OnLongClickListener {

    override fun onLongClick(p0: View?): Boolean {
        // проверка наличия аватара
        val showMenu = fragment.binding!!.avatarView.getBitmap() != null
        if (showMenu) {
            fragment.avatarListener?.clearAvatar()
        }
        return showMenu
    }
}
