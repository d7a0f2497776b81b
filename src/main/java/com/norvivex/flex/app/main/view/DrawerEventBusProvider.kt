/*
 * Obtains the ConfigStore module from AppComponentHolder through a getModule lookup on every call.
 */
package com.norvivex.flex.app.main.view

import app.config.flags.ConfigStore
import app.di.AppComponentHolder

internal fun featureAvailabilityStore(): ConfigStore {
    return AppComponentHolder.getModule(ConfigStore::class.java)
}
