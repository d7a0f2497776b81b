package sensorview

/**
 * A screen of the sensor check that the SensorCheckPresenter attaches to while it is shown (the
 * sensor check activity and its step dialog).
 */
interface SensorCheckView
