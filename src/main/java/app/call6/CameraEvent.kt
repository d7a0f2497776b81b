package app.call6

/**
 * State of the clip recorder as CallManager2.getEvents reports it: StartEvent, StopEvent,
 * DurationEvent, CompleteEvent or ErrorEvent.
 */
sealed class CameraEvent
