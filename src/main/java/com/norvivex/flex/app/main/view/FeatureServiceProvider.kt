/*
 * Resolves the DialogManager module from AppComponentHolder each time it is called.
 */
package com.norvivex.flex.app.main.view

import app.dialog.DialogManager
import app.di.AppComponentHolder

internal fun dialogManagerService(): DialogManager = AppComponentHolder.getModule(DialogManager::class.java)
