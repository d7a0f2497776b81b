/*
 * A keypad-driven search screen for a small display. Digit keys build a query of up to four
 * characters, which is shown and sent to the view model. Star deletes the last character. Up and
 * down step through a 1-based selection of entries, and centre or menu act on the selected track
 * id and then close the screen. The view model's title LiveData fills the name line and the
 * call/status line. On matching models the layout is resized to fixed pixel sizes.
 */
package com.norvivex.flex.service.hardware.telo.telo300.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import app.analytics.AutoTagLogger
import app.status2.TrackSelectionState
import app.ui.support.modelMatchesAny
import app.ui.support.observeLive
import com.norvivex.flex.hardware.databinding.ActivityTelo300kSearchBinding
import com.norvivex.flex.novatek.R
import devices.KNOWN_MODELS
import org.koin.androidx.viewmodel.ext.android.viewModel

class Telo300KSearchActivity : AppCompatActivity() {

    companion object {
        /**
         * Cap on the query length. Once four characters are held, any further digits are ignored.
         */
        private const val MAX_SYMBOLS = 4
    }

    private val viewModel: TrackSelectionState by viewModel()
    private lateinit var binding: ActivityTelo300kSearchBinding

    /**
     * Only the initial capacity is set here. The length limit is enforced in appendSearchChar, not
     * by the buffer.
     */
    private val searchInput = StringBuffer(MAX_SYMBOLS)

    /**
     * Entering "1234" and then '5' leaves the buffer unchanged and starts no new search.
     */
    private fun appendSearchChar(char: Char) {
        if (searchInput.length == MAX_SYMBOLS)
            return

        searchInput.append(char)
        updateSearch()
    }

    /**
     * Each change re-renders the first line and sends the whole current string to searchUserById.
     * After the last character is deleted, that string is empty.
     */
    private fun updateSearch() {
        val searchString = searchInput.toString()
        binding.firstLineText.text = getString(R.string.telo_search_input, searchString)
        viewModel.searchUserById(searchString)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate" }
        super.onCreate(savedInstanceState)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityTelo300kSearchBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        // LayoutParams sizes are raw pixels, so the root becomes 128x64. The three lines total
        // 20+24+18 = 62, which fits inside the 64-pixel height.
        if (modelMatchesAny(KNOWN_MODELS)) {
            binding.binaryScreenRoot.updateLayoutParams<ViewGroup.LayoutParams> {
                 width = 128
                 height = 64
            }
            binding.binaryScreenFirstLine.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 20
            }
            binding.binaryScreenSecondLine.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 24
            }
            binding.binaryScreenThirdLine.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = 18
            }
            binding.firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.callText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        // A null title changes nothing. An empty user name clears the name line and shows the
        // no-user message. Otherwise the name is shown, with the call prompt or the offline
        // message depending on the online flag.
        observeLive(viewModel.titleLiveData) { title ->
            title?.let {
                val (userName, online) = it
                if (userName.isEmpty()) {
                    binding.secondLineText.text = ""
                    binding.callText.text = getString(R.string.telo_search_no_user)
                } else {
                    binding.secondLineText.text = userName
                    if (online) {
                        binding.callText.text = getString(R.string.telo_call_start)
                    } else {
                        binding.callText.text = getString(R.string.telo_search_offline)
                    }
                }
            }
        }

        // '\n' serves as the default meaning the extra is absent, so a first symbol is appended
        // only when the intent supplies another character.
        if (intent.getCharExtra("search_first_symbol", '\n') != '\n') {
            // search first symbol if we get it from intent
            appendSearchChar(intent.getCharExtra("search_first_symbol", '\n'))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        AutoTagLogger.debug { "onKeyDown $keyCode, $event" }
        var ret = true
        // Menu is handled here only on matching models. On other models it falls through to the
        // when block's else branch.
        if (event?.keyCode == KeyEvent.KEYCODE_MENU && modelMatchesAny(KNOWN_MODELS)) {
            // setVolume runs only for a positive track id. The screen then closes; with no
            // positive id, false is returned so the key is not consumed.
            viewModel.getTrackId().takeIf { it > 0 }?.let { ptt -> viewModel::setVolume.invoke(ptt) }
            if (viewModel.getTrackId() > 0) {
                finish()
            } else
                ret = false
            return ret
        }
        when (event?.keyCode) {
            KeyEvent.KEYCODE_BACK -> finish()
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                viewModel.getTrackId().takeIf { it > 0 }?.let { ptt -> viewModel::setVolume.invoke(ptt) }
                if (viewModel.getTrackId() > 0) {
                    finish()
                } else
                    ret = false
            }

            // the selection index is 1-based
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Because the index is 1-based, getMute(index) is the next entry. From index 1
                // with three entries, 2 <= 3, so getMute(1) is selected and the index becomes 2.
                val index = viewModel.getIndex()
                if ((index + 1) <= viewModel.getMutesSize()) {
                    val mute = viewModel.getMute(index)
                    val (trackId) = mute
                    viewModel.updateIndex(index + 1)
                    viewModel.updateTrackId(trackId)
                    viewModel.updateTitle(mute)
                }
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                val index = viewModel.getIndex()
                // From index 3, the index becomes 2 and getMute(1) is selected. At index 1 nothing
                // changes.
                if ((index - 1) >= 1) {
                    viewModel.updateIndex(index - 1)
                    val mute = viewModel.getMute(index - 2)
                    val (trackId) = mute
                    viewModel.updateTrackId(trackId)
                    viewModel.updateTitle(mute)
                }
            }

            KeyEvent.KEYCODE_0 -> appendSearchChar('0')
            KeyEvent.KEYCODE_1 -> appendSearchChar('1')
            KeyEvent.KEYCODE_2 -> appendSearchChar('2')
            KeyEvent.KEYCODE_3 -> appendSearchChar('3')
            KeyEvent.KEYCODE_4 -> appendSearchChar('4')
            KeyEvent.KEYCODE_5 -> appendSearchChar('5')
            KeyEvent.KEYCODE_6 -> appendSearchChar('6')
            KeyEvent.KEYCODE_7 -> appendSearchChar('7')
            KeyEvent.KEYCODE_8 -> appendSearchChar('8')
            KeyEvent.KEYCODE_9 -> appendSearchChar('9')
            // Star acts as backspace. On an empty query it does nothing.
            KeyEvent.KEYCODE_STAR -> {
                if (searchInput.isNotEmpty()) {
                    searchInput.deleteCharAt(searchInput.length - 1)
                    updateSearch()
                }
            }

            else -> ret = super.onKeyDown(keyCode, event)
        }
        // true consumes the event for every key handled above, unless a branch set it to false.
        return ret
    }

}
