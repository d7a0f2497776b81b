package com.norvivex.flex.features.volume_control

import com.norvivex.flex.SettingsStore
import com.norvivex.flex.dto.VolumeControl

/*
 * The volume profiles of SettingsStore under the names VolumeControlActivity reads them by. A
 * profile is "enabled" while its default checkbox is checked: the stored volumes are then shown
 * but locked.
 */

fun SettingsStore.getMinStartupVolumes(): VolumeControl = getVolumeMinimumStartup()

fun SettingsStore.getFixedCallVolumes(): VolumeControl = getVolumeFixedCall()

fun SettingsStore.setMinStartupVolumes(value: VolumeControl) = setVolumeMinimumStartup(value)

fun SettingsStore.setFixedCallVolumes(value: VolumeControl) = setVolumeFixedCall(value)

fun SettingsStore.isMinStartupVolumeEnabled(): Boolean = isVolumeMinimumStartupDefault()

fun SettingsStore.isFixedCallVolumeEnabled(): Boolean = isVolumeFixedCallDefault()

fun SettingsStore.setMinStartupVolumeEnabled(value: Boolean) = setVolumeMinimumStartupDefault(value)

fun SettingsStore.setFixedCallVolumeEnabled(value: Boolean) = setVolumeFixedCallDefault(value)
