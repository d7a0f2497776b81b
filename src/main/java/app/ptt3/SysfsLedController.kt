/*
 * Drives three LEDs through the file at each LedIndicator's path, writing "1" for on and "0" for
 * off. Each write is preceded by a read and skipped when the file already holds the wanted state.
 */
package app.ptt3

import java.io.File

class SysfsLedController : LedController {
    override fun setColor(color: LedIndicator) {
        // Lights only the given indicator: setColor(YELLOW) turns RED off, YELLOW on and GREEN
        // off.
        applyState(LedIndicator.RED, color === LedIndicator.RED)
        applyState(LedIndicator.YELLOW, color === LedIndicator.YELLOW)
        applyState(LedIndicator.GREEN, color === LedIndicator.GREEN)
    }

    override fun disableAll() {
        disable(LedIndicator.RED)
        disable(LedIndicator.YELLOW)
        disable(LedIndicator.GREEN)
    }

    override fun enableAll() {
        enable(LedIndicator.RED)
        enable(LedIndicator.YELLOW)
        enable(LedIndicator.GREEN)
    }

    /**
     * Private
     */

    private fun isEnabled(filePath: String): Boolean {
        val file = File(filePath)
        file.setReadable(true)
        // Only content that trims to "1" counts as on; anything else is read as off. A missing or
        // unreadable file makes readText throw out of every public method.
        return file.readText().trim() == "1"
    }

    private fun enable(indicator: LedIndicator) {
        if (!isEnabled(indicator.path)) {
            File(indicator.path).apply {
                setWritable(true)
                writeText("1")
            }
        }
    }

    private fun disable(indicator: LedIndicator) {
        if (isEnabled(indicator.path)) {
            File(indicator.path).apply {
                setWritable(true)
                writeText("0")
            }
        }
    }

    private fun applyState(indicator: LedIndicator, enable: Boolean) {
        if (enable) enable(indicator) else disable(indicator)
    }
}
