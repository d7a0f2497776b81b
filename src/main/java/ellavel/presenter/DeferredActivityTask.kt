/*
 * Runs one deferred call chosen by an integer id. Id 0 sets a TTPtvActivity's video capture
 * visibility from a call mode and state. Any other id passes a message type and builder to
 * LocalProtocol.handleProtoMessage with the current time. The target and both arguments are
 * untyped, so a mismatch with the id throws ClassCastException.
 */
package ellavel.presenter

import android.view.View
import app.analytics.AutoTagLogger
import app.call6.CallManager2.CallMode
import app.call6.CallManager2.CallState
import app.di.MessageType
import com.google.protobuf.MessageLite
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.service.connection.local.LocalProtocol
import java.util.Date

public class  DeferredActivityTask(
    private val target: Any,
    private val methodArg1: Enum<*>,
    private val methodArg2: Any,
    private val methodIdentifier: Int
) : Runnable {
    override fun run() {
        when (methodIdentifier) {
            0 ->
                (target as TTPtvActivity).apply {
                    val callMode: CallMode = methodArg1 as CallMode
                    val callState: CallState = methodArg2 as CallState
                    AutoTagLogger.verbose(ControlVideoModeLog(callMode, callState))

                    // Only CallState.Started shows the capture view; every other state makes it
                    // INVISIBLE, which keeps its layout space.
                    when (callState) {
                        CallState.Started -> {
                            binding.videoCapture.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.videoCapture.visibility = View.INVISIBLE
                        }
                    }
                }
            else ->
                (target as LocalProtocol).handleProtoMessage(
                    methodArg1 as MessageType,
                    methodArg2 as MessageLite.Builder,
                    Date().time
                )
        }
    }
}
