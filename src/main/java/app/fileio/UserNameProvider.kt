package app.fileio

import app.provider.UserManager
import com.norvivex.flex.SettingsStore

/**
 * Looks up the display name for whichever user is current at call time.
 */
class UserNameProvider(
    private val session: UserManager, private val nameResolver: SettingsStore
) {
    fun displayName(): String {
        val id = session.currentUser.id
        return nameResolver.userName(id)
    }
}
