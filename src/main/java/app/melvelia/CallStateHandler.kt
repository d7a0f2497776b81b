/*
 * Maps each CallState onto the floating widget's call type and logs the widget before and after.
 * Five states each set a fixed call type on the view, if there is one, and on the manager, and
 * they mark the manager as started. The four grouped states act only while started is true: they
 * clear it and fall back to EMERGENCY when inEmergencyStarted is set, otherwise to NONE. Any other
 * state is ignored.
 */
package app.melvelia

import app.analytics.AutoTagLogger
import com.norvivex.flex.service.floatingcallwidget.CallStateLogger
import com.norvivex.flex.service.floatingcallwidget.CallTypeLogger
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager
import com.norvivex.flex.service.floatingcallwidget.MelveLiaView

class CallStateHandler(private val widget: MelveLiaManager) : (CallState) -> Unit {

    override fun invoke(state: CallState) {
        AutoTagLogger.debug(CallStateLogger(state, widget))

        when(state) {
            is IdleState -> {
                // floatingView may be null; the manager's callType and started flag are updated
                // either way.
                widget.floatingView?.setCallType(MelveLiaView.CallType.FDX)

                widget.started = true
                widget.callType = MelveLiaView.CallType.FDX
            }

            is ConnectingState -> {
                widget.floatingView?.setCallType(MelveLiaView.CallType.PTV)

                widget.started = true
                widget.callType = MelveLiaView.CallType.PTV
            }

            is EndedState -> {
                widget.floatingView?.setCallType(MelveLiaView.CallType.MPTV)

                widget.started = true
                widget.callType = MelveLiaView.CallType.MPTV
            }

            is RingingState -> {
                widget.floatingView?.setCallType(MelveLiaView.CallType.VIDEO)

                widget.started = true
                widget.callType = MelveLiaView.CallType.VIDEO
            }

            is PttDisabledState -> {
                widget.floatingView?.setCallType(MelveLiaView.CallType.INDIVIDUAL)

                widget.started = true
                widget.callType = MelveLiaView.CallType.INDIVIDUAL
            }

            is MutedState,
            is LoadingState,
            is EmergencyState,
            is ErrorState -> {
                // Example: RingingState sets VIDEO and started; a later MutedState switches to
                // NONE, and a second MutedState changes nothing until one of the first five states
                // arrives again.
                if (widget.started) {
                    widget.started = false

                    if (widget.inEmergencyStarted) {
                        widget.floatingView?.setCallType(MelveLiaView.CallType.EMERGENCY)
                        widget.callType = MelveLiaView.CallType.EMERGENCY
                    } else {
                        widget.floatingView?.setCallType(MelveLiaView.CallType.NONE)
                        widget.callType = MelveLiaView.CallType.NONE
                    }
                }
            }

            else      -> Unit
        }

        AutoTagLogger.debug(CallTypeLogger(widget))
    }

}
