/*
 * Supplies a fixed log message, on demand, for when the ringtone was played.
 */
package com.norvivex.flex.app.main.view

internal object RingtonePlayedLogMessage : Function0<String> {
    override fun invoke(): String = "=buildUseCaseObservable ringtone played"
}
