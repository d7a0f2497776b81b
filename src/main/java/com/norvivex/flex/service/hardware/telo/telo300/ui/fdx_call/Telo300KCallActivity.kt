package com.norvivex.flex.service.hardware.telo.telo300.ui.fdx_call

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.analytics.AutoTagLogger
import app.diagnostics.CallState
import app.diagnostics.PttFeatures
import app.state.UserViewModel
import app.ui.support.modelMatchesAny
import app.ui.support.observeLive
import com.norvivex.flex.hardware.databinding.ActivityTelo300kBrideVelBinding
import com.norvivex.flex.service.hardware.telo.telo300.ui.fitTelo300KDisplay
import com.norvivex.flex.novatek.R
import devices.KNOWN_MODELS
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-duplex call screen of the Telo300K (no touch screen; a 128 x 64 pixel display on the known
 * models). CallIntentFactory starts it with "call_type" (a CallState ordinal) and "call_user"; later
 * states and the users in the call come from UserViewModel. An incoming call is accepted with the
 * centre key (MENU on the known models) and rejected with BACK; BACK ends any other call. The screen
 * closes when the call ends.
 */
class Telo300KCallActivity : AppCompatActivity() {

    private val viewModel: UserViewModel by viewModel()
    private val repository: PttFeatures by inject()
    private lateinit var binding: ActivityTelo300kBrideVelBinding

    private var state = CallState.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate" }
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = ActivityTelo300kBrideVelBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        binding.fitTelo300KDisplay()
        binding.cancelText.text = getString(R.string.cancel)

        showCall(intent)
        observeLive(viewModel.userState) { showState(it) }
        observeLive(viewModel.activeUsers) { users ->
            if (users.isNotEmpty()) binding.secondLineText.text = users
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // SINGLE_TOP: a later state of the call arrives here while the screen is on top.
        setIntent(intent)
        showCall(intent)
    }

    private fun showCall(intent: Intent) {
        binding.secondLineText.text = intent.getStringExtra("call_user") ?: ""
        showState(CallState.values().getOrElse(intent.getIntExtra("call_type", 0)) { CallState.NONE })
    }

    private fun showState(newState: CallState) {
        AutoTagLogger.debug { "showState $newState" }
        state = newState
        val type = getString(R.string.call_dialog_type_fdx)
        binding.firstLineText.text = when (newState) {
            CallState.RINGING_IN -> "${getString(R.string.call_dialog_direction_in)} $type"
            CallState.RINGING_OUT -> "${getString(R.string.call_dialog_direction_out)} $type"
            CallState.ACTIVE -> getString(R.string.telo_fdx_call_active)
            else -> {
                finish()
                return
            }
        }
        val ringingIn = newState == CallState.RINGING_IN
        binding.acceptText.isVisible = ringingIn
        binding.rejectText.isVisible = ringingIn
        binding.cancelText.isVisible = !ringingIn
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        AutoTagLogger.debug { "onKeyDown $keyCode, $event" }
        val confirm = keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            (keyCode == KeyEvent.KEYCODE_MENU && modelMatchesAny(KNOWN_MODELS))
        return when {
            confirm && state == CallState.RINGING_IN -> {
                repository.start()
                true
            }
            keyCode == KeyEvent.KEYCODE_BACK -> {
                repository.resetState()
                finish()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
