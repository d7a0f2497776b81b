/*
 * Receives a Pair of call state and calling user, as CallingPairCreator builds, and publishes a
 * changed copy of the slot map on the holder's state.
 */
package app.messaging

import android.content.Context
import app.analytics.AutoTagLogger
import app.diagnostics.CallState
import app.diagnostics.PttFeatures.PttUser
import app.messaging.ChatStateHolder.SlotEntry
import app.messaging.ChatStateHolder.SlotType
import com.norvivex.flex.novatek.R

/**
 * Puts the FDX call slot into the state while an individual call is ringing
 * in and removes it otherwise.
 */
class CallStateHandler(
    private val owner: ChatStateHolder,
    private val context: Context,
) : (Any?) -> Unit {

    public override fun invoke(value: Any?) {
        // These casts throw ClassCastException if the stream delivers anything other than a Pair
        // of CallState and PttUser.
        val pair = value as Pair<*, *>
        val callState = pair.first as CallState
        val callingUser = pair.second as PttUser
        AutoTagLogger.debug { CallStateLog(callState, callingUser).invoke() }
        val next = newStateMap()
        when (callState) {
            CallState.RINGING_IN -> {
                val active = context.getString(R.string.telo_fdx_call_active)
                next[SlotType.FDX_CALL] = SlotEntry(active, callingUser.userName)
            }
            else -> next.remove(SlotType.FDX_CALL)
        }
        owner.state.onNext(next)
    }

    private fun newStateMap(): MutableMap<SlotType, SlotEntry> {
        val current = owner.state.value
        // The state is seeded with an empty map, so a value is present, and the copy keeps the
        // other slots while the published map stays unchanged.
        return current!!.toMutableMap()
    }
}
