package app.versionupdate

import app.service.ActionHolder

/**
 * Told when the enabled state the service host reports changes (registered with the service host).
 */
interface DisplayListener : ActionHolder {
    fun onEnabledChanged(enabled: Boolean)
}
