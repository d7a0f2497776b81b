/*
 * Drives a full-screen status display whose three text lines and battery indicator follow LiveData
 * from the Koin-injected StatusViewModel. onCreate sets up the window, inflates the binding, hands
 * a ContextStarter to MainThread.post, resizes views for listed models and registers one observer
 * per view-model stream. Key events go to the view model's starter while the model is enabled;
 * otherwise keys in its visible range are sent to its repository as digit characters.
 */
package com.norvivex.flex.service.hardware.telo.telo300.ui

import app.analytics.AutoTagLogger
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.norvivex.flex.hardware.databinding.ActivityTelo300kMainBinding
import com.norvivex.flex.novatek.R
import mivenix.MiveNix
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ptt3.PttIntentReceiver
import app.status2.ContextStarter
import app.status2.StatusViewModel
import app.ui.support.hide
import app.ui.support.modelMatchesAny
import app.ui.support.observeLive
import app.ui.support.show
import app.util.MainThread

class Telo300KMainActivity : AppCompatActivity() {
    /**
     * The same view model supplies the observed streams and the enabled flag, starter and
     * repository used by the key and lifecycle handlers.
     */
    private val viewModel by viewModel<StatusViewModel>()
    private lateinit var binding: ActivityTelo300kMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate" }
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY)
        binding = ActivityTelo300kMainBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        MainThread.post(ContextStarter(viewModel, this))

        // Fixed view sizes for the listed models' small screen
        if (modelMatchesAny(PttIntentReceiver.KNOWN_MODELS)) {
            // Integer layout sizes are raw pixels, so this sets the screen area to exactly 128 by
            // 64 px, split into lines of 20, 24 and 18 px.
            binding.binaryScreenRoot.layoutParams = binding.binaryScreenRoot.layoutParams.apply {
                width = 128
                height = 64
            }
            binding.binaryScreenFirstLine.layoutParams = binding.binaryScreenFirstLine.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 20
            }
            binding.binaryScreenSecondLine.layoutParams = binding.binaryScreenSecondLine.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 24
            }
            binding.binaryScreenThirdLine.layoutParams = binding.binaryScreenThirdLine.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 18
            }
            binding.batteryChargingIcon.layoutParams = binding.batteryChargingIcon.layoutParams.apply {
                width = 18
                height = 18
            }
            binding.batteryLevelIcon.layoutParams = binding.batteryLevelIcon.layoutParams.apply {
                width = 20
                height = 18
            }

            // Unlike the layout sizes, text sizes are given in sp and so scale with the user's
            // font setting.
            binding.firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.thirdLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.batteryLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            // On these models the percentage text replaces the battery icon, though the battery
            // observer still updates the hidden icon.
            binding.batteryLevelText.show()
            binding.batteryLevelIcon.hide()
        }

        // A TextView set to marquee only scrolls while selected; the second line is reselected on
        // each status update instead.
        binding.firstLineText.isSelected = true

        observeLive(viewModel.trackList) { trackList ->
            if (trackList == null) return@observeLive

            // A null list leaves the line as it was, an empty one clears it; for ["A", "B"] the
            // line is the telo_emergency string followed directly by "A, B", since prefix adds no
            // separator.
            val text = when {
                trackList.isEmpty() -> ""
                else ->  trackList.joinToString(separator = ", ", prefix = getString(R.string.telo_emergency))
            }

            binding.firstLineText.text = text
        }
        observeLive(viewModel.statusText) { text ->
            if (text != null) {
                binding.secondLineText.text = text
                binding.secondLineText.isSelected = true
            }
        }
        observeLive(viewModel.trackInfo) { info ->
            if (info == null) return@observeLive

            val (label, miveNix) = info
            // The label is shown for every state except PTT_OFF, which blanks the third line.
            when (miveNix) {
                MiveNix.PTT_OFF -> binding.thirdLineText.text = ""
                else -> binding.thirdLineText.text = label
            }
        }
        observeLive(viewModel.batteryState) { batteryState ->
            if (batteryState == null) return@observeLive

            val (isCharging, battery) = batteryState
            if (isCharging) binding.batteryChargingIcon.show()
            else binding.batteryChargingIcon.hide()

            // Thresholds are tested top down and the first match wins: 85 gives telo_battery_80, 9
            // gives telo_battery_0, and 100 or more gives telo_battery_100.
            val icon = when {
                battery >= 95 -> R.drawable.telo_battery_100
                battery >= 80 -> R.drawable.telo_battery_80
                battery >= 60 -> R.drawable.telo_battery_60
                battery >= 40 -> R.drawable.telo_battery_40
                battery >= 20 -> R.drawable.telo_battery_20
                battery >= 10 -> R.drawable.telo_battery_10
                else -> R.drawable.telo_battery_0
            }

            binding.batteryLevelIcon.setImageResource(icon)
            binding.batteryLevelText.text = "$battery%"
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.info { "onKeyDown $keyCode, $event" }
        // While enabled, the starter alone decides whether the key is consumed; the digit path
        // below runs only when disabled.
        val caught = if (viewModel.enabled) {
            viewModel.starter.onKeyDown(keyCode, event)
        } else if (event.keyCode in StatusViewModel.visibleRange) {
            // Digit keys are forwarded as characters
            val character = when (event.keyCode) {
                KeyEvent.KEYCODE_1 -> '1'
                KeyEvent.KEYCODE_2 -> '2'
                KeyEvent.KEYCODE_3 -> '3'
                KeyEvent.KEYCODE_4 -> '4'
                KeyEvent.KEYCODE_5 -> '5'
                KeyEvent.KEYCODE_6 -> '6'
                KeyEvent.KEYCODE_7 -> '7'
                KeyEvent.KEYCODE_8 -> '8'
                KeyEvent.KEYCODE_9 -> '9'
                else -> '0'
            }

            viewModel.repository.sendKey(character)
            true
        } else false

        // Unconsumed keys fall through to the default activity handling.
        return if (!caught) super.onKeyDown(keyCode, event) else true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Key-up has no digit path; when disabled every key-up goes to the superclass.
        val caught = if (viewModel.enabled) {
            viewModel.starter.onKeyUp(keyCode, event)
        } else false

        if (caught) return true
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        // The starter is notified before the superclass pause runs.
        viewModel.starter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs after the superclass resume, so the starter is unregistered each time the activity
        // returns to the foreground.
        viewModel.starter.unregister()
    }
}
