/*
 * Supplier that builds a log text naming the event type of the EmergencyCodePair.
 */
package app.handlers2

import app.codes.EmergencyCodePair

class SendEmergencyLog(
    private val pair: EmergencyCodePair
) : (() -> Any?) {

    override fun invoke(): Any {
        return "setEmergencyListener sendEmergency eventType=${pair.eventType}"
    }
}
