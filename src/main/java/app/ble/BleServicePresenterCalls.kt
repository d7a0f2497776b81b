package app.ble

import app.model2.UserEntity
import app.user.UserSource
import app.wear.WearPttEvents

/*
 * The settings BleServicePresenter sends to the watch at setup: the current user's emergency
 * countdown (seconds before an emergency starts), written to the watch's "/emergency/countdown".
 */

internal fun UserSource.getConfig(): UserEntity = getCurrentUser()

internal val UserEntity.settings: UserEntity.Config
    get() = config

internal val UserEntity.Config.value: Int
    get() = emergencyCountdownSec

internal fun WearPttEvents.applyConfig(countdown: Int) = setEmergencyState(countdown)
