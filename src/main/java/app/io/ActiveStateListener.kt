package app.io

import app.service.ActionHolder

/**
 * Told when the active state the service host reports changes (registered with the service host).
 */
interface ActiveStateListener : ActionHolder {
    fun onActiveChanged(active: Boolean)
}
