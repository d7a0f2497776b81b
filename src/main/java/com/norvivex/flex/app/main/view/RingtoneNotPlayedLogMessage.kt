/*
 * Supplies a fixed log message, on demand, for when the ringtone was not played.
 */
package com.norvivex.flex.app.main.view

internal object RingtoneNotPlayedLogMessage : Function0<String> {
    override fun invoke(): String = "=buildUseCaseObservable ringtone not played"
}
