package app.lwp

/**
 * What the lone-worker connection waits for before it activates: the emergency feature, whose
 * controller supplies the countdown, the run flags and the detector listener
 * (app.connection.ConnectionStatusConsumer reads them).
 */
typealias LwpProperties = app.emergency3.EmergencyFeature
