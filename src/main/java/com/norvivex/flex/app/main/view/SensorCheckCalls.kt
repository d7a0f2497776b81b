package com.norvivex.flex.app.main.view

import app.sensor.SensorCheckRepository
import app.sensorcheck.SensorCheckStoreImpl

/**
 * Opens the sensor check dialog gate: clears "check later", so the next due check shows the
 * dialog (SensorCheckFeature.startSensorCheckDialog shows it only while check-later is unset).
 * The feature must have been set up (onInit creates the gate).
 */
internal fun SensorCheckStoreImpl?.open() = this!!.clearCheckLater()

/** Triggers the sensor check for a fresh login (SensorCheckRepository.reset). */
internal fun SensorCheckRepository.refresh() = reset()
