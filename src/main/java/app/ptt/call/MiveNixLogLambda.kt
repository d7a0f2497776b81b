/*
 * Builds a debug line of inOutCall, isOn and the button's activated state, read before
 * UserListUpdateLambda changes it.
 */
package app.ptt.call

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class MiveNixLogLambda(private val activity: TTPtvMActivity, private val isOn: Boolean)
    : () -> String {
    override fun invoke(): String {
        return "onSelfMiveNixUpdate isOutgoing=${activity.inOutCall} isOn=$isOn active=${activity.binding.ptvButtonView.isActivated}"
    }
}
