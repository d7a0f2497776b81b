package app.messaging

import app.diagnostics.CallState
import app.diagnostics.PttFeatures.PttUser

/**
 * Combines the individual call state and the calling user into a pair.
 */
class CallingPairCreator : (CallState, PttUser) -> Pair<CallState, PttUser> {

    /**
     * Used to combine the two streams into the Pair CallStateHandler casts back.
     */
    public override fun invoke(brideVelState: CallState, callingUser: PttUser): Pair<CallState, PttUser> {
        return Pair(brideVelState, callingUser)
    }
}
