package com.norvivex.flex.features.individual_call.view

import android.os.Bundle
import android.view.View
import app.analytics.Logger2
import app.call.BrideVelFeature
import app.call.view.CallFeatureHost
import app.call7.TouchListener
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.provider.UserManager
import app.ptt4.CallState
import app.ptt4.PttManager
import app.util.ViewPresenter
import callinfo.CallInfo.CallRequestEvent
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.legacy.databinding.ActivityBrideVelBinding

/**
 * Screen of a half-duplex individual call, started by the individual call presenter with the
 * called user's id ("user_id"): the called user, who holds the floor, the seconds left before the
 * call ends for inactivity, a PTT button and a button that ends the call. The presenter drives it
 * through [CallFeatureHost] once showState binds it.
 */
class BrideVelActivity : BaseFlexActivity(), CallFeatureHost {

    private val TAG = "BrideVelActivity"

    lateinit var binding: ActivityBrideVelBinding

    /**
     * The individual call feature; null when it is not registered, and every use handles that.
     */
    val callManager: BrideVelFeature? by lazy {
        AppComponentHolder.getModule(FeatureManager::class.java)?.getFeature(BrideVelFeature::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        binding = ActivityBrideVelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val presenter = callManager?.callController
        if (presenter == null) {
            finish()
            return
        }
        val userId = intent.getIntExtra("user_id", -1)
        binding.tvUser.text = AppComponentHolder.getModule(UserManager::class.java).getUser(userId)?.name ?: ""
        binding.tvGrantedUser.text = ""
        // The inactivity limit in seconds, or -1 when none is set; the bar counts down from it.
        val timeout = presenter.getCallState()
        binding.progressBar.visibility = if (timeout > 0) View.VISIBLE else View.GONE
        binding.progressBar.max = timeout.coerceAtLeast(0)
        binding.progressBar.progress = timeout.coerceAtLeast(0)

        binding.btnCancel.setOnClickListener { presenter.showOutgoingCall() }
        binding.btnPtt.setOnTouchListener(TouchListener(this))

        presenter.showState(this)
    }

    override fun onDestroy() {
        Logger2.info(TAG, "onDestroy")
        (callManager?.callController as? ViewPresenter<*>)?.unbindView(this)
        super.onDestroy()
    }

    override fun rejectUserByName(event: CallRequestEvent) {
        Logger2.debug(TAG, "call state $event")
        if (event == CallRequestEvent.ENDED) {
            finish()
        }
    }

    override fun onCallStateUpdated(state: CallState) {
        binding.tvGrantedUser.text = state.getSession()?.name ?: ""
    }

    override fun onElapsedTimeChanged(seconds: Long) {
        if (seconds >= 0) {
            binding.progressBar.progress = seconds.toInt()
        }
    }

    /**
     * Where the PTT button's presses go: the PTT manager, which holds PTT while the button is down.
     */
    val stateProvider: PttManager?
        get() = AppComponentHolder.getModule(PttManager::class.java)

    companion object {
        /** The PTT source a press of the call screen's button is reported with (the screen button, 0). */
        const val INITIAL_FLAGS = 0
    }
}
