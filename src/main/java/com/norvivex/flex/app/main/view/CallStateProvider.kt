/*
 * Resolves the UserManager module from AppComponentHolder on every call.
 */
package com.norvivex.flex.app.main.view

import app.di.AppComponentHolder
import app.provider.UserManager

internal fun userManagerService(): UserManager = AppComponentHolder.getModule(UserManager::class.java)
