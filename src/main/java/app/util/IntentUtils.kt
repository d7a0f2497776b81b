package app.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.util.Base64
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import app.ui.support.getExternalDirectory
import java.io.File
import java.util.Locale

object IntentUtils {
    fun toHexString(buffer: ByteArray): String {
        val hexChars = "0123456789ABCDEF".toCharArray()
        // Each byte takes three characters, two hex digits and a separator, so the result is
        // always 3 × size long and ends in a separator.
        val chars = CharArray(buffer.size * 3)
        for (i in buffer.indices) {
            val byteValue = buffer[i].toInt() and 0xFF
            chars[i * 3] = hexChars[byteValue ushr 4]
            chars[i * 3 + 1] = hexChars[byteValue and 0x0F]
            // Every eighth byte is followed by '|' instead of a space, so byte 0xA5 at index 7
            // becomes "A5|".
            if ((i % 8) == 7) {
                chars[i * 3 + 2] = '|'
            } else {
                chars[i * 3 + 2] = ' '
            }
        }
        return String(chars)
    }

    /**
     * True when any character code falls in 0x05D0..0x06FF inclusive; null or empty text gives
     * false.
     */
    @JvmStatic
    fun containsHebrew(text: String?): Boolean =
        text?.toCharArray()?.any { char ->
            char.code >= 0x05D0 && char.code <= 0x06FF
        } ?: false

    /**
     * Decodes a string with Unicode escape sequences (e.g., \u05d9\u05ea\u05d4)
     * @param text The string containing Unicode escape sequences
     * @return The decoded string with readable Unicode characters
     */
    @JvmStatic
    fun decodeUnicodeEscapes(text: String?): String? {
        if (text == null) return null
        if (text.indexOf("\\u") == -1) return text

        var result = ""
        var remaining: String = text

        var position = remaining.indexOf("\\u")
        while (position != -1) {
            if (position != 0) {
                result += remaining.substring(0, position)
            }
            remaining = remaining.substring(position + 2)
            val unicodeValue = remaining.take(4)
            if (unicodeValue.length < 4 || unicodeValue.any { Character.digit(it, 16) < 0 }) {
                result += "\\u"
                position = remaining.indexOf("\\u")
                continue
            }
            remaining = remaining.substring(4)
            result += unicodeValue.toInt(16).toChar()
            position = remaining.indexOf("\\u")
        }

        // Appends whatever follows the last escape.
        result += remaining

        return result
    }

    /**
     * Gets a unique download file by checking for existing files.
     * If file exists, adds an incremental number to the name.
     */
    fun getUniqueDownloadFile(context: Context, fileName: String): File? {
        // Returns null when the external downloads directory is unavailable.
        val downloadDir = context.getExternalDirectory(Environment.DIRECTORY_DOWNLOADS)
            ?: return null
        var file = File(downloadDir, fileName)

        // Check if file with same name already exists
        if (file.exists()) {
            // Find first available name (filename (1).ext, filename (2).ext, etc.)
            var index = 1
            // Splits only at the last dot that has non-dot characters after it, so "a.tar.gz"
            // gives "a.tar" and ".gz", and "notes" keeps an empty extension.
            val splitExt = fileName.split(Regex("""\.(?=[^\.]+$)"""), 0)
            val nameOnly = splitExt[0]
            val fileExt = if (splitExt.size == 2) {
                ".${splitExt[1]}"
            } else ""

            // Tries "a (1).txt", then "a (2).txt" and so on, and returns the first name that does
            // not exist yet.
            do {
                file =
                    File(downloadDir, String.format(Locale.ENGLISH, "%s (%d)%s", nameOnly, index, fileExt))
                index++
            } while (file.exists())
        }

        return file
    }
    /**
     * Returns the size in bytes of the given intent in its serialized form
     */
    @JvmStatic
    fun getIntentSize(intent: Intent?): Int {
        if (intent == null) {
            return 0
        }
        val parcel: Parcel = Parcel.obtain()
        // The size counts the whole intent as written to the parcel, not only its extras.
        intent.writeToParcel(parcel, 0)
        return parcel.marshall().size
    }

    @JvmStatic
    fun serializeIntent(intent: Intent?): String {
        if (intent == null) {
            return ""
        }
        val action = intent.action ?: ""
        // A missing extras bundle is written as an empty Bundle, so the encoded part is never
        // absent.
        val bundle: Bundle = intent.extras ?: Bundle()

        val bundleParcel: Parcel = Parcel.obtain()
        bundle.writeToParcel(bundleParcel, 0)
        val bytes: ByteArray = bundleParcel.marshall()
        return ("$action!!!" + Base64.encodeToString(bytes, 0, bytes.size, Base64.DEFAULT))
    }

    @JvmStatic
    fun isSmallScreen(context: Context): Boolean {
        val metrics = context.resources?.displayMetrics ?: return false
        // Width in dp is pixels divided by density: 240 px at density 1.5 gives 160 dp, which
        // counts as small.
        val widthDp = metrics.widthPixels / metrics.density
        return widthDp < 180f
    }

    @JvmStatic
    fun isLowDensityPhone(context: Context): Boolean {
        val displayMetrics = context.resources?.displayMetrics
        val density = displayMetrics?.density ?: 2f
        // Requires a density in [1, 1.35), portrait orientation and a configuration reporting no
        // touchscreen; missing metrics default to density 2 and so give false.
        return density >= 1f && density < 1.35f &&
                (context.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED) == Configuration.ORIENTATION_PORTRAIT &&
                (context.resources?.configuration?.touchscreen ?: Configuration.TOUCHSCREEN_UNDEFINED) == Configuration.TOUCHSCREEN_NOTOUCH
    }

    @JvmStatic
    fun isLowDensity(context: Context): Boolean {
        val displayMetrics = context.resources?.displayMetrics
        val density = displayMetrics?.density ?: 2f
        // Density below 1 counts on its own, and otherwise the stricter phone test decides.
        return (density < 1) || isLowDensityPhone(context)
    }

    @JvmStatic
    fun intentToString(intent: Intent?): String {
        var result = "$intent"
        result += ", Extras {"
        val extras = intent?.extras
        if (extras != null) {
            var index = 1
            val limit = extras.keySet().size
            for (key in extras.keySet()) {
                val value = extras.get(key)
                result += "$key: $value"
                // The counter puts ", " between entries but not after the last one, so two extras
                // give "k1: v1, k2: v2".
                if (index++ < limit) {
                    result += ", "
                }
            }
        } else {
            // The trailing space makes an intent without extras end in "no-extras }".
            result += "no-extras "
        }
        result += "}"
        return result
    }

    /**
     * Creates a simple debug string from byte array with size and hex representation
     * Format: "size=8 00 00 00 00 00 00 00 00 "
     * @param buffer The byte array to convert to string
     * @return String representation of the bytes in hex format with size prefix
     */
    @JvmStatic
    fun bytesToDebugString(buffer: ByteArray?): String {
        // Null and empty input get the same marker string.
        if (buffer == null || buffer.isEmpty()) return "buffer invalid"
        var result = "size=${buffer.size} "
        for (b in buffer) {
            // Bytes are written as lowercase hex, each followed by a space, so every entry ends
            // with a trailing space.
            result += String.format("%02x ", b)
        }
        return result
    }

    @JvmStatic
    fun startServiceSafely(context: Context, intent: Intent?) {
        try {
            // An IllegalStateException from startService leads to a retry as a foreground service
            // on O and later, and on older versions it is dropped; every exception is printed and
            // none reaches the caller.
            context.startService(intent)
        } catch (e: IllegalStateException) {
            // Handle specific IllegalStateException
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    ContextCompat.startForegroundService(context, intent!!)
                } catch (ex: IllegalStateException) {
                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } catch (e: Exception) {
            // Handle any other exceptions
            e.printStackTrace()
        }
    }

    /**
     * Readies [intent] for starting a call screen from the application context: a new task, and
     * the screen already on top is reused rather than stacked.
     */
    @JvmStatic
    fun prepareCallIntent(intent: Intent): Intent =
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    @JvmStatic
    fun deserializeIntent(serialized: String): Intent? {
        if (serialized.isEmpty()) {
            return null
        }
        // Splits at the first "!!!" only, so the Base64 part is taken whole; input with no
        // separator gives null.
        val parts = serialized.split("!!!".toRegex(), 2)
        if (parts.size < 2) {
            return null
        }
        val bytes = try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which gives null here
            // instead of an error.
            Base64.decode(parts[1], Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val bundle = Bundle()
        val bundleParcel = Parcel.obtain()
        val intent = Intent()
        bundleParcel.unmarshall(bytes, 0, bytes.size)
        // Unmarshalling leaves the position at the end of the data, so it is rewound before the
        // Bundle reads from it.
        bundleParcel.setDataPosition(0)
        bundle.readFromParcel(bundleParcel)
        intent.putExtras(bundle)
        intent.action = parts[0]
        return intent
    }

    @JvmStatic
    fun DisplayMetrics.dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // which becomes 8.
        return (dp * this.density + 0.5f).toInt()
    }

    @JvmStatic
    fun Int.colorToHex(): String {
        // The mask drops the alpha byte, so 0xFF336699 becomes "#336699".
        return String.format("#%06X", this and 0xFFFFFF)
    }

    @JvmStatic
    fun Context.hasTouchscreen(): Boolean {
        // Every value other than NOTOUCH counts as having a touchscreen, undefined included.
        val touchscreenType = this.resources.configuration.touchscreen
        // Returns true only when the device reports a touchscreen.
        return touchscreenType != Configuration.TOUCHSCREEN_NOTOUCH
    }
}
