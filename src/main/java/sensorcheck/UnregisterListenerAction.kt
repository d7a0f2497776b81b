package sensorcheck

/** The silent source ([app.sensorcheck2.EmptyObserverSource]) under the name the yellow-alarm button's stream gives it. */
typealias UnregisterListenerAction = app.sensorcheck2.EmptyObserverSource
