package app.emergency5

/**
 * Supplies a constant label string, differing from the alarm label only at its end.
 */
internal object ThrowEmergencyPrealarmLabel : () -> String {
    override fun invoke(): String = "<=throwEmergency isHW !isHWIntents_SOS_CANCEL_PREALARM"
}
