package com.norvivex.flex.service.hardware.telo.telo300.ui.individual_call

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.analytics.AutoTagLogger
import app.diagnostics.CallState
import app.state.ui.StateLiveDataViewModel
import app.ui.support.observeLive
import com.norvivex.flex.hardware.databinding.ActivityTelo300kBrideVelBinding
import com.norvivex.flex.service.hardware.telo.telo300.ui.fitTelo300KDisplay
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Individual call screen of the Telo300K (no touch screen; a 128 x 64 pixel display on the known
 * models). BrideVelFeature and BrideVelPresenter start it with "call_type" (a CallState ordinal),
 * "call_user" and "call_offline"; later states come from the individual call's state stream
 * (StateLiveDataViewModel). BACK ends the call; the screen closes when the call ends.
 */
class Telo300KCallActivity : AppCompatActivity() {

    private val viewModel: StateLiveDataViewModel by viewModel()
    private lateinit var binding: ActivityTelo300kBrideVelBinding

    private var offline = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate" }
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = ActivityTelo300kBrideVelBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        binding.fitTelo300KDisplay()
        binding.cancelText.text = getString(R.string.cancel)
        // Nothing accepts or rejects an individual call from this screen; BACK ends it.
        binding.acceptText.isVisible = false
        binding.rejectText.isVisible = false

        showCall(intent)
        observeLive(viewModel.stateLiveData) { showState(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // SINGLE_TOP: a later state of the call arrives here while the screen is on top.
        setIntent(intent)
        showCall(intent)
    }

    private fun showCall(intent: Intent) {
        offline = intent.getBooleanExtra("call_offline", false)
        binding.secondLineText.text = intent.getStringExtra("call_user") ?: ""
        showState(CallState.values().getOrElse(intent.getIntExtra("call_type", 0)) { CallState.NONE })
    }

    private fun showState(state: CallState) {
        AutoTagLogger.debug { "showState $state offline=$offline" }
        val type = getString(R.string.call_dialog_type_ptt)
        binding.firstLineText.text = when {
            offline -> getString(R.string.telo_search_offline)
            state == CallState.RINGING_IN -> "${getString(R.string.call_dialog_direction_in)} $type"
            state == CallState.RINGING_OUT -> "${getString(R.string.call_dialog_direction_out)} $type"
            state == CallState.ACTIVE -> type
            else -> {
                finish()
                return
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        AutoTagLogger.debug { "onKeyDown $keyCode, $event" }
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewModel.stateSource.pause()
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
