package app.features

import app.context.NavScreen

/**
 * Told each time a feature's container is enabled or disabled.
 */
interface UserStateListener {
    fun onUserStateChanged(state: NavScreen?, sessionActive: Boolean)
}
