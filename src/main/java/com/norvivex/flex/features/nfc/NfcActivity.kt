/*
 * Keeps the screen awake and reads NFC tags in reader mode while in the foreground, passing them
 * to an NfcTagCallback built with this activity. If no enabled adapter exists, it opens the system
 * NFC settings, finishes and shows a toast. The companion's getViewModel gives outside code access
 * to the private view model.
 */
package com.norvivex.flex.features.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.commit
import app.covert.ui.ScreenWakeFragment
import app.nfc.NfcTagCallback
import app.nfc.NfcViewModel
import app.ui.support.showToastRes
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class NfcActivity : BaseFlexActivity() {
    private val viewModel: NfcViewModel by viewModel()
    private lateinit var nfcAdapter: NfcAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_nfc)

        // The wake fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(0, ScreenWakeFragment(), "power_wake_lock_fragment")
            }
        }

        // Ensure we can use the NFC reader mode
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)?.takeIf { it.isEnabled }

        if (nfcAdapter != null) {
            this.nfcAdapter = nfcAdapter
        } else {
            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            finish()
            showToastRes(R.string.nfc_required_message, Toast.LENGTH_SHORT)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reader mode covers NFC-A, B, F, V and barcode tags, mutes platform sounds, and stays on
        // only between onResume and onPause.
        nfcAdapter.enableReaderMode(
            this,
            NfcTagCallback(this),
            NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or
                    NfcAdapter.FLAG_READER_NFC_V or
                    NfcAdapter.FLAG_READER_NFC_BARCODE or
                    NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS,
            null
        )
    }

    override fun onPause() {
        nfcAdapter.disableReaderMode(this)

        super.onPause()
    }

    companion object {
        @JvmStatic
        fun getViewModel(activity: NfcActivity): NfcViewModel = activity.viewModel
        private const val DEFAULT_FLAGS = 0
    }
}
