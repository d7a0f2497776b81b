package app.chat4

/**
 * Two singleton outcomes that can be passed wherever a ChatError is expected.
 */
sealed class ChatOutcome : ChatError {
    object ChatOutcomeSuccess : ChatOutcome()
    object ChatOutcomeFailure : ChatOutcome()
}
