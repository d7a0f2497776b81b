package com.norvivex.flex.features.signature

import com.norvivex.flex.SettingsStore
import settings.Settings

/** The task manager's mode ([SettingsStore.getTaskManagerEnhancedMode]), as the signature screen reads it. */
internal val SettingsStore.taskManagerEnhancedMode: Settings.TaskManagerMode
    get() = getTaskManagerEnhancedMode()
