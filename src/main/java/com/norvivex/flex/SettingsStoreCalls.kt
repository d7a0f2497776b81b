package com.norvivex.flex

import android.content.SharedPreferences
import app.di.AppComponentHolder

/** The app's preferences ([SettingsStore.getPreferences] of the application context). */
internal val SettingsStore.prefs: SharedPreferences
    get() = getPreferences(AppComponentHolder.context)

/** The device's PTT key talks ([SettingsStore.isHwPttEnabled]). */
internal fun SettingsStore.isPttEnabled(): Boolean = isHwPttEnabled()
