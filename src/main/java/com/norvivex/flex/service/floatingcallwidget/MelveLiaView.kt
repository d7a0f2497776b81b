package com.norvivex.flex.service.floatingcallwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.norvivex.flex.legacy.databinding.MelveLiaViewBinding
import com.norvivex.flex.novatek.R

/**
 * The floating call widget's view (root of floating_call_widget): an emergency part and a PTT part
 * (floating_call_view). It shows the PTT floor state, whether an emergency can be raised or is
 * running, and the kind of call in progress; taps and drags are reported through [onCallTapped],
 * [onEmergencyTapped] and [onMoving] (set by MelveLiaManager, driven by MelveLiaTouchListener).
 */
class MelveLiaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The kind of call the widget shows; NONE while no call runs. */
    enum class CallType { NONE, FDX, PTV, MPTV, VIDEO, INDIVIDUAL, EMERGENCY }

    private val binding = MelveLiaViewBinding.inflate(LayoutInflater.from(context), this, true)

    val viewEmergency: ImageView = findViewById(R.id.imageView_melveLiaWidget_emergency)

    val viewPtt: ImageView = findViewById(R.id.imageView_melveLiaWidget_ptt)

    /** The window position (x, y) the widget was last moved to. */
    var position: Pair<Int, Int> = 0 to 0

    /** Where the widget stands on screen, as the touch listener measures taps against it. */
    val viewPosition: Pair<Int, Int>
        get() = position

    var onMoving: ((WindowManager.LayoutParams) -> Unit)? = null

    var onCallTapped: (() -> Unit)? = null

    var onEmergencyTapped: (() -> Unit)? = null

    var callType: CallType = CallType.NONE
        private set

    init {
        viewEmergency.setImageResource(R.drawable.ic_emergency_menu_inactive)
        viewEmergency.visibility = View.GONE
        showPttIdle()
    }

    /** Shows the emergency part only while the emergency feature runs. */
    fun setEmergencyAvailable(available: Boolean) {
        viewEmergency.visibility = if (available) View.VISIBLE else View.GONE
    }

    /** Marks the emergency part while an emergency of this user is running. */
    fun updateEmergencyState(active: Boolean) {
        viewEmergency.isActivated = active
    }

    /** Marks the PTT part while a call of [type] is in progress. */
    fun setCallType(type: CallType) {
        callType = type
        viewPtt.isSelected = type != CallType.NONE
    }

    fun showPttIdle() = viewPtt.setImageResource(R.drawable.ptt_standby)

    fun showPttBusy() = viewPtt.setImageResource(R.drawable.noptt)

    fun showPttActive() = viewPtt.setImageResource(R.drawable.ptt_active)
}
