package app.handlers2

import app.emergency.ResponsePair

class SendEmergencyLog(
    private val pair: ResponsePair
) : (() -> Any?) {

    /**
     * Lazily built log message, evaluated only when the logger calls it.
     */
    override fun invoke(): Any {
        return "setEmergencyListener sendEmergency eventType=${pair.eventType}"
    }
}
