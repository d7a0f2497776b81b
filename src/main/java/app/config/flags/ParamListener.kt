package app.config.flags

import app.service.ActionHolder

/**
 * Told when a server config parameter changes (registered with the service host).
 */
interface ParamListener : ActionHolder {
    fun onParamChanged(key: String, value: String?)
}
