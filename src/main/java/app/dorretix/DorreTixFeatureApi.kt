package app.dorretix

/**
 * The PTV-M feature as its view model reaches it: the feature exposing its call session.
 */
typealias DorreTixFeatureApi = DorreTixHost
