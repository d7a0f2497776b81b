package app.util

import android.nfc.FormatException
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import androidx.annotation.StringRes
import com.norvivex.flex.novatek.R
import java.io.IOException

/**
 * Reads the text of a scanned NFC tag: the first text record of its NDEF message, else its first
 * URI record, else the tag's id as upper-case hex.
 */
object NfcTagReader {

    /** Why a tag gave no text; [messageRes] is the text the scan screens show. */
    enum class ScanError(@StringRes val messageRes: Int) {
        NO_TAG(R.string.gt_point_listening_scan_error),
        READ_FAILED(R.string.gt_point_listening_scan_error)
    }

    @JvmStatic
    fun read(tag: Tag?, onSuccess: (String) -> Unit, onError: (ScanError) -> Unit) {
        if (tag == null) {
            onError(ScanError.NO_TAG)
            return
        }
        val text = try {
            ndefText(tag) ?: tag.id?.takeIf { it.isNotEmpty() }?.joinToString("") { "%02X".format(it) }
        } catch (e: IOException) {
            null
        } catch (e: FormatException) {
            null
        }
        if (text.isNullOrEmpty()) onError(ScanError.READ_FAILED) else onSuccess(text)
    }

    private fun ndefText(tag: Tag): String? {
        val ndef = Ndef.get(tag) ?: return null
        val message = ndef.cachedNdefMessage ?: try {
            ndef.connect()
            ndef.ndefMessage
        } finally {
            ndef.close()
        } ?: return null
        val records = message.records
        records.firstOrNull { it.tnf == NdefRecord.TNF_WELL_KNOWN && it.type.contentEquals(NdefRecord.RTD_TEXT) }?.let {
            return textOf(it.payload)
        }
        return records.firstNotNullOfOrNull { it.toUri()?.toString() }
    }

    /** An RTD text payload: status byte (bit 7 UTF-16, bits 0-5 language code length), language, text. */
    private fun textOf(payload: ByteArray): String? {
        if (payload.isEmpty()) return null
        val status = payload[0].toInt()
        val charset = if (status and 0x80 != 0) Charsets.UTF_16 else Charsets.UTF_8
        val languageLength = status and 0x3F
        if (1 + languageLength > payload.size) return null
        return String(payload, 1 + languageLength, payload.size - 1 - languageLength, charset)
    }
}
