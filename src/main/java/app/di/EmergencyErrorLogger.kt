package app.di

import app.analytics.AutoTagLogger

/**
 * Logs an error of the stop-call-on-emergency stream, so the stream's failure does not crash.
 */
object EmergencyErrorLogger : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? = AutoTagLogger.error { "stopCallOnEmergency error=$error" }
}
