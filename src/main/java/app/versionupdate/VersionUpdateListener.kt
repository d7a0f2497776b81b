package app.versionupdate

import app.service.ActionHolder

/**
 * Observer told whether a newer app version is available.
 */
interface VersionUpdateListener : ActionHolder {
    fun onNewVersionUpdate(available: Boolean)
}
