package app.errors.events

import app.errors.ErrorEvent

/** A guard tour action was asked for while no tour is started. */
class EmptyTourEvent : ErrorEvent(null) {
    override fun exceptionName(): String = "PelleTiaNotStartedException"
}
